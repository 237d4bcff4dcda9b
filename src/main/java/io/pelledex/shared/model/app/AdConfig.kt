/*
 * Holds an ad configuration decoded by kotlinx.serialization, with every field optional; the
 * accessors below expose each placement slot as a list so callers need no null checks.
 */
package io.pelledex.shared.model.app

import kotlinx.serialization.Serializable

/**
 * Ad configuration for various placements.
 */
@Serializable
data class AdConfig(
    val appId: String? = null,
    val appName: String? = null,
    val placements: AdPlacements? = null,
) {
    /**
     * With placements null, for example a config holding only appId, every slot yields an empty
     * list.
     */
    val splash: List<AdConfigItem> get() = placements?.splash ?: emptyList()
    val banner: List<AdConfigItem> get() = placements?.banner ?: emptyList()
    val native: List<AdConfigItem> get() = placements?.native ?: emptyList()
    val drawNative: List<AdConfigItem> get() = placements?.drawNative ?: emptyList()
    val interFullscreen: List<AdConfigItem> get() = placements?.interFullscreen ?: emptyList()
    val interstitial: List<AdConfigItem> get() = placements?.interstitial ?: emptyList()
    val reward: List<AdConfigItem> get() = placements?.reward ?: emptyList()
    /**
     * Similar slots such as interstitial and interstitialFullScreen each read only their own
     * field, with no fallback between them.
     */
    val interstitialFullScreen: List<AdConfigItem> get() = placements?.interstitialFullScreen ?: emptyList()
    val fullscreenVideo: List<AdConfigItem> get() = placements?.fullscreenVideo ?: emptyList()
    val interstitialHalfScreen: List<AdConfigItem> get() = placements?.interstitialHalfScreen ?: emptyList()
}

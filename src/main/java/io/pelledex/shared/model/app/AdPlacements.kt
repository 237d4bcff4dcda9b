package io.pelledex.shared.model.app

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 広告枠の種類ごとの広告設定リスト。未指定の枠は空リストになる。
 */
@Serializable
data class AdPlacements(
    val reward: List<AdConfigItem> = emptyList(),
    val banner: List<AdConfigItem> = emptyList(),
    val native: List<AdConfigItem> = emptyList(),
    @SerialName("draw_native") val drawNative: List<AdConfigItem> = emptyList(),
    val interstitial: List<AdConfigItem> = emptyList(),
    val splash: List<AdConfigItem> = emptyList(),
    @SerialName("fullscreen_video") val fullscreenVideo: List<AdConfigItem> = emptyList(),
    @SerialName("inter_fullscreen") val interFullscreen: List<AdConfigItem> = emptyList(),
    @SerialName("interstitial_full_screen") val interstitialFullScreen: List<AdConfigItem> = emptyList(),
    @SerialName("interstitial_half_screen") val interstitialHalfScreen: List<AdConfigItem> = emptyList(),
)

package ad.model

import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.TTRewardVideoAd

/** Every event the ad flows send: SDK init, load start, retries and the results of each ad type. */
sealed interface AdLoadResult

/** The SDK init has started. */
data object AdInitStarted : AdLoadResult

/** The SDK is initialised; loads may start. */
data object AdInitSuccess : AdLoadResult

/** The SDK init failed after its last retry. */
data class InitFailedEvent(val code: Int, val message: String?) : AdLoadResult

/** An attempt (init or load) failed and runs again: failure [current] of [max]. */
data class AdRetryEvent(val current: Int, val max: Int) : AdLoadResult

/** A load has started. */
data object AdLoadStarted : AdLoadResult

/** A splash ad is loaded, not yet rendered. */
data class SplashAdLoaded(val ad: CSJSplashAd) : AdLoadResult

/** A splash ad is rendered and ready to show. */
data class SplashAdRendered(val ad: CSJSplashAd, val codeId: String) : AdLoadResult

/** A splash ad failed to render. */
data class AdLoadCodeError(val ad: CSJSplashAd?, val code: Int, val message: String?) : AdLoadResult

/** A splash ad failed to load. */
data class AdLoadError(val code: Int, val message: String?) : AdLoadResult

/** Feed ads of slot [slotId] are loaded. */
data class FeedLoadedEvent(val slotId: String, val ads: List<TTFeedAd>) : AdLoadResult

/** Feed ads failed to load. */
data class AdFailed(val code: Int, val msg: String?) : AdLoadResult

/** A full-screen video ad of slot [placementId] is loaded. */
data class FullScreenAdSuccess(val placementId: String, val ad: TTFullScreenVideoAd?) : AdLoadResult

/** A full-screen video ad failed to load. */
data class AdSlotNotCreated(val code: Int, val message: String?) : AdLoadResult

/** A reward video ad of slot [adId] is loaded. */
data class RewardAdSuccess(val adId: String, val ad: TTRewardVideoAd) : AdLoadResult

/** A reward video ad failed to load. */
data class RewardAdClosed(val code: Int, val message: String?) : AdLoadResult

/*
 * Holds process-wide ad state (screen size in dp, a readiness flag, the current activity, ad unit
 * ids per type) and builds cold Flows that load ads through callbackFlow. Splash loading chains
 * two flows. loadSplashAd runs SplashInitLambda, and on AdInitSuccess collects screenSizeFlow,
 * which measures the screen from currentActivity and runs SplashAdLoader. currentActivity must be
 * set before createAdNative runs, because it is dereferenced with !!. SplashInitLambda sets it.
 */
package ad.loader

import ad.model.AdConfig
import ad.model.AdConfigBundle
import ad.model.AdInitSuccess
import ad.model.AdLoadCodeError
import ad.model.AdLoadError
import ad.model.AdLoadResult
import ad.model.AdType
import ad.model.InitFailedEvent
import ad.model.SplashAdLoaded
import ad.model.SplashAdRendered
import android.app.Activity
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.zallavia.adsdk.BuildKonfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flow

object AdSdkManager {
    /**
     * A value of 0 means not measured yet; screenSizeFlow fills it on first use, and
     * screenHeightDp works the same way.
     */
    var screenWidthDp: Float = 0f
    var screenHeightDp: Float = 0f

    /**
     * isSdkAvailable requires both this flag and TTAdSdk.isSdkReady() to be true.
     */
    var sdkReady: Boolean = false

    var currentActivity: Activity? = null

    // Ad unit ids of each type are configured as one "-"-separated string
    val adConfig = AdConfigBundle(
        appId = BuildKonfig.CSJ_APP_ID,
        appName = BuildKonfig.CSJ_APP_NAME,
        gravityAccessToken = BuildKonfig.GRAVITY_ACCESS_TOKEN,
        configsByType = mutableMapOf(
            AdType.SPLASH to
                BuildKonfig.AD_SPLASH_IDS.split("-").map { AdConfig(it, AdType.SPLASH) },
            AdType.BANNER to
                BuildKonfig.AD_BANNER_IDS.split("-").map { AdConfig(it, AdType.BANNER) },
            AdType.NATIVE to
                BuildKonfig.AD_NATIVE_IDS.split("-").map { AdConfig(it, AdType.NATIVE) },
            AdType.INTERSTITIAL_FULL_SCREEN to
                BuildKonfig.AD_INTERSTITIAL_FULL_SCREEN_IDS.split("-").map { AdConfig(it, AdType.INTERSTITIAL_FULL_SCREEN) },
            AdType.INTERSTITIAL_HALF_SCREEN to
                BuildKonfig.AD_INTERSTITIAL_HALF_SCREEN_IDS.split("-").map { AdConfig(it, AdType.INTERSTITIAL_HALF_SCREEN) },
            AdType.REWARD to
                BuildKonfig.AD_REWARD_IDS.split("-").map { AdConfig(it, AdType.REWARD) },
            AdType.DRAW_NATIVE to
                BuildKonfig.AD_DRAW_NATIVE_IDS.split("-").map { AdConfig(it, AdType.DRAW_NATIVE) },
        )
    )

    /**
     * Only these three codes count as recoverable. AdEventCollector uses the answer to skip a
     * failed unit rather than forward the failure.
     */
    fun isAdErrorRecoverable(errorCode: Int): Boolean = when (errorCode) {
        20005 -> true
        840031 -> true
        44406 -> true
        else -> false
    }

    /**
     * Returns null when the SDK is not available, and throws if the SDK is available while
     * currentActivity is null.
     */
    fun createAdNative(): TTAdNative? = if (isSdkAvailable()) {
        TTAdSdk.getAdManager().createAdNative(currentActivity!!)
    } else null

    fun isSdkAvailable(): Boolean = sdkReady && TTAdSdk.isSdkReady()

    /** Feed ads: [adCount] ads of [imageWidth] px; the retries per slot are fixed by [RetryHelper]. */
    fun createRetryFlow(imageWidth: Int, adCount: Int = 1, maxRetries: Int = 1): Flow<AdLoadResult> {
        // The channel is closed once loadNativeAds returns, which completes collection.
        return callbackFlow { loadNativeAds(imageWidth, adCount); close() }
    }

    fun interstitialFullScreenFlow(): Flow<AdLoadResult> {
        // The lookup happens when the flow is built, not when it is collected, and yields null if
        // the map has no entry for the type.
        val slots = adConfig.configsByType[AdType.INTERSTITIAL_FULL_SCREEN]
        return callbackFlow { loadFullScreenVideos(slots); close() }
    }

    fun interstitialHalfScreenFlow(): Flow<AdLoadResult> {
        val slots = adConfig.configsByType[AdType.INTERSTITIAL_HALF_SCREEN]
        return callbackFlow { loadFullScreenVideos(slots); close() }
    }

    /**
     * Initialises the SDK (with retries), then loads a splash ad: one (ad, codeId) when an ad is
     * rendered, or (null, "") when the init or the load fails.
     */
    fun loadSplashAd(activity: Activity): Flow<Pair<CSJSplashAd?, String>> = flow {
        // SplashInitLambda suspends in awaitClose, so this collect ends only when the init channel
        // is closed, not after the first splash result.
        callbackFlow { SplashInitLambda(activity).invoke(this) }.collect { event ->
            when (event) {
                AdInitSuccess -> screenSizeFlow().collect { result ->
                    when (result) {
                        is SplashAdLoaded -> result.ad.hideSkipButton()
                        is SplashAdRendered -> emit(result.ad to result.codeId)
                        is AdLoadError, is AdLoadCodeError -> emit(null to "")
                        else -> {}
                    }
                }
                is InitFailedEvent -> emit(null to "")
                else -> {}
            }
        }
    }

    fun screenSizeFlow(): Flow<AdLoadResult> {
        // Measured once as widthPixels / density, so 1080 px at density 3.0 gives 360 dp. Without
        // an activity it stays 0 and is measured again on the next call.
        if (screenWidthDp == 0f) {
            screenWidthDp = currentActivity?.let { activity ->
                val metrics = activity.resources.displayMetrics
                (metrics.widthPixels / metrics.density).also { screenWidthDp = it }
            } ?: 0f
        }

        if (screenHeightDp == 0f) {
            screenHeightDp = currentActivity?.let { activity ->
                val metrics = activity.resources.displayMetrics
                (metrics.heightPixels / metrics.density).also { screenHeightDp = it }
            } ?: 0f
        }

        // Copied into locals so the flow body uses the sizes fixed at creation time.
        val h = screenHeightDp
        val w = screenWidthDp
        return callbackFlow { SplashAdLoader(w, h).load(this); close() }
    }
}

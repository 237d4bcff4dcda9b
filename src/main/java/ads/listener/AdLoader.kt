package ads.listener

import ad.model.RewardBundleModel
import android.app.Activity
import android.util.Log
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.TTRewardVideoAd

/** Shows loaded ads through their listeners: full-screen and reward videos, feed ads, splash ads. */
object AdLoader {
    private const val TAG = "AdLoader"

    /** Shows a full-screen video ad; its listener reports the impression and releases the ad on close. */
    fun showFullScreenAd(ad: TTFullScreenVideoAd, placementId: String, activity: Activity) {
        ad.setFullScreenVideoAdInteractionListener(
            FullScreenVideoAdListener({}, ad, placementId, {}, { Log.d(TAG, "全屏视频广告关闭: $placementId") }, {}, {})
        )
        ad.showFullScreenVideoAd(activity)
    }

    /**
     * Shows a reward video ad: [onRewardResult] gets the reward when it arrives, [onVerify] gets
     * whether a valid reward arrived when the ad closes.
     */
    fun showRewardAd(
        data: TTRewardVideoAd,
        adId: String,
        context: Activity,
        onRewardResult: (Boolean, Int, RewardBundleModel) -> Unit,
        onVerify: (TTRewardVideoAd?, Boolean) -> Unit,
    ) {
        var rewarded = false
        data.setRewardAdInteractionListener(
            RewardVideoAdListener(
                {}, data, adId, {},
                { ad, _ -> onVerify(ad, rewarded) },
                {}, {},
                { valid, type, bundle ->
                    rewarded = valid
                    onRewardResult(valid, type, bundle ?: RewardBundleModel(null))
                },
                {},
            )
        )
        data.showRewardVideoAd(context)
    }

    /** Renders a feed ad of slot [slotId]; its listener reports the impression. */
    fun bind(ad: TTFeedAd, slotId: String) {
        ad.setExpressRenderListener(
            FeedAdRenderListener(
                { _, _, _, _, _ -> }, ad,
                { _, msg, code -> Log.e(TAG, "信息流广告渲染失败: code=$code, msg=$msg") },
                {}, {}, slotId,
            )
        )
        ad.render()
    }

    /**
     * Sets the splash ad's listener and returns its close handler, which forwards to [onClose] and
     * then releases the ad.
     */
    fun bindSplashAd(
        ad: CSJSplashAd,
        codeId: String,
        shouldTrack: (CSJSplashAd?) -> Boolean,
        onClick: (CSJSplashAd) -> Unit,
        onClose: (CSJSplashAd, Int) -> Unit,
    ): ((CSJSplashAd, Int) -> Unit)? {
        val close: (CSJSplashAd?, Int) -> Unit = { closed, mode ->
            if (closed != null) {
                onClose(closed, mode)
                closed.mediationManager?.destroy()
            }
        }
        ad.setSplashAdListener(SplashAdListener(shouldTrack, codeId, onClick, close))
        return close
    }
}

/*
 * Turns splash-ad listener events into channel results. A load success sends SplashAdLoaded and
 * leaves the channel open. A render success sends SplashAdRendered with the slot code id, and a
 * render failure sends AdLoadCodeError; both then close the channel. A load failure is only logged
 * and passed to the supplied callback.
 */
package ad.loader

import ad.model.AdLoadResult
import kotlinx.coroutines.channels.ProducerScope
import ad.model.AdLoadCodeError
import ad.model.SplashAdLoaded
import ad.model.SplashAdRendered
import android.util.Log
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative

internal class SplashAdCallback(
    private val producer: ProducerScope<AdLoadResult>,
    private val adSlot: AdSlot,
    private val callback: (code: Int, msg: String?) -> Unit
) : TTAdNative.CSJSplashAdListener {
    override fun onSplashLoadFail(e: CSJAdError?) {
        Log.e("AdSdkUtils", "开屏广告加载失败: code=${e?.code}, msg=${e?.msg}")
        // When the error object is null, the callback gets code -1000 and a null message.
        callback(e?.code ?: -1000, e?.msg)
    }

    override fun onSplashLoadSuccess(ad: CSJSplashAd) {
        Log.d("AdSdkUtils", "开屏广告加载成功")
        // The channel stays open so the later render result can still be sent.
        producer.trySend(SplashAdLoaded(ad))
    }

    override fun onSplashRenderFail(ad: CSJSplashAd, e: CSJAdError?) {
        Log.e("AdSdkUtils", "开屏广告渲染失败: code=${e?.code}, msg=${e?.msg}")
        // A null error yields code -1000 and a null message in the sent result.
        producer.trySend(AdLoadCodeError(ad, e?.code ?: -1000, e?.msg))
        producer.close(null)
    }

    override fun onSplashRenderSuccess(ad: CSJSplashAd) {
        Log.d("AdSdkUtils", "开屏广告渲染成功")
        producer.trySend(SplashAdRendered(ad, adSlot.codeId))
        // Rendering is the last step, so closing here ends the stream after the rendered result.
        producer.close(null)
    }
}

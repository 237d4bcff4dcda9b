/*
 * Bridges the SDK's full-screen video listener into a producer channel. A loaded ad is sent as
 * FullScreenAdSuccess tagged with the slot's code ID, either caching callback closes the channel,
 * and load errors go to the supplied onResult function instead of the channel.
 */
package ad.loader

import ad.model.AdLoadResult
import ad.model.FullScreenAdSuccess
import android.util.Log
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import kotlinx.coroutines.channels.ProducerScope

/**
 * 全屏视频广告回调 - 职责：处理全屏视频广告的加载、错误和缓存回调
 */
class FullScreenVideoCallback(
    private val scope: ProducerScope<AdLoadResult>,
    private val adSlot: AdSlot,
    private val onResult: (Int, String?) -> Unit,
) : TTAdNative.FullScreenVideoAdListener {
    
    override fun onError(code: Int, msg: String?) {
        Log.e("AdSdkUtils", "全屏视频广告加载失败: code=$code, msg=$msg")
        // This path neither sends to nor closes the channel itself.
        onResult(code, msg)
    }
    
    override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
        Log.d("AdSdkUtils", "全屏视频广告加载成功")
        val codeId = adSlot.codeId
        // trySend drops the success without throwing if the channel is already closed.
        scope.trySend(FullScreenAdSuccess(codeId, ad))
    }
    
    override fun onFullScreenVideoCached() {
        Log.d("AdSdkUtils", "全屏视频广告缓存完成")
        scope.close()
    }
    
    override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {
        Log.d("AdSdkUtils", "全屏视频广告缓存完成")
        scope.close()
    }
}

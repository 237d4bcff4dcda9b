/*
 * Adapts the reward-video listener to the producer channel. A load success sends RewardAdSuccess
 * with the slot's code id, and either cached overload closes the channel. Errors are only logged
 * and forwarded to the supplied callback; they neither send a result nor close the channel.
 */
package ad.loader

import ad.model.AdLoadResult
import kotlinx.coroutines.channels.ProducerScope
import ad.model.RewardAdSuccess
import android.util.Log
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTRewardVideoAd

internal class RewardVideoAdCallback(
    private val producer: ProducerScope<AdLoadResult>,
    private val adSlot: AdSlot,
    private val callback: (code: Int, msg: String?) -> Unit
) : TTAdNative.RewardVideoAdListener {
    override fun onError(code: Int, msg: String?) {
        Log.e("AdSdkUtils", "激励视频广告加载失败: code=$code, msg=$msg")
        // The callback alone decides what happens after a load error.
        callback(code, msg)
    }

    override fun onRewardVideoCached() {
        Log.d("AdSdkUtils", "激励视频广告缓存完成")
        // Closing does not drop elements already sent, so a queued RewardAdSuccess still reaches
        // the consumer.
        producer.close(null)
    }

    override fun onRewardVideoAdLoad(ad: TTRewardVideoAd) {
        Log.d("AdSdkUtils", "激励视频广告加载成功")
        producer.trySend(RewardAdSuccess(adSlot.codeId, ad))
    }

    override fun onRewardVideoCached(ad: TTRewardVideoAd) {
        Log.d("AdSdkUtils", "激励视频广告缓存完成")
        // This closes the channel just as the no-argument overload does; the ad passed in is not
        // used.
        producer.close(null)
    }
}

/*
 * Drives a feed ad load inside a channel producer: it announces the start, gets the ad native from
 * AdSdkManager, and hands loading to RetryHelper with a new FeedAdCallback for each attempt.
 * Results reach the consumer through the channel, and produce suspends until that channel is
 * closed.
 */
package ad.loader

import ad.model.AdFailed
import ad.model.AdLoadResult
import ad.model.AdLoadStarted
import com.bytedance.sdk.openadsdk.AdSlot
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

/**
 * 广告数据生产者
 * 通过 TTAdNative 加载信息流广告，并把加载状态发送到通道
 */
class FeedAdProducer(
    private val adSlot: AdSlot,
    private val codeId: String
) {
    
    /**
     * 加载广告，结果通过通道发送，直到通道关闭
     */
    suspend fun produce(channelScope: ProducerScope<AdLoadResult>) {
        // trySend never suspends; if the channel is full or closed, the start state is dropped
        // silently.
        // 发送加载开始状态
        channelScope.trySend(AdLoadStarted)
        
        val ad = AdSdkManager.createAdNative()
        
        if (ad == null) {
            channelScope.trySend(AdFailed(-1000, "Ad native is null"))
            // Closing before the return ends the consumer's collection, because awaitClose is
            // never reached on this path.
            channelScope.close()
            return
        }
        
        // 创建广告回调
        val onRetrying = AdRetryHandler(channelScope, 2)
        val onMaxRetriesExceeded = AdRetryHandler(channelScope, 3)
        
        RetryHelper.withRetry(
            channelScope,
            { fs -> ad.loadFeedAd(adSlot, FeedAdCallback(fs, channelScope, codeId)) },
            onRetrying,
            onMaxRetriesExceeded
        )
        
        // 等待Channel关闭
        channelScope.awaitClose {}
    }
}

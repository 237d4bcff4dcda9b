package ad.loader

import channel.AdChannelScope
import channel.AdFlowHelper
import channel.AdScope
import state.AdLoadState
import state.AdSlotNotCreated
import com.bytedance.sdk.openadsdk.AdSlot

/**
 * Produces ad load states into the provided channel.
 */
class RewardVideoAdProducer(private val adSlot: AdSlot) {
    suspend fun produce(scope: AdScope) {
        // Callers must pass an AdChannelScope. Any other AdScope fails this cast with
        // ClassCastException.
        val producerScope = scope as AdChannelScope
        producerScope.trySend(AdLoadState.Loading)

        val screenWidthDp = AdSdkManager.screenWidthDp
        val adNative = AdSdkManager.createAdNative()
        // Without an ad native, send a failure state and close at once, so collectors finish
        // instead of waiting on awaitClose.
        if (adNative == null) {
            producerScope.trySend(AdSlotNotCreated(-1000, "Ad native is null"))
            producerScope.close(null)
            return
        }

        val errorRetry = AdRetryHandler(producerScope, 4)
        val timeoutRetry = AdRetryHandler(producerScope, 5)

        RetryHelper.withRetry(
            producerScope,
            AdLoaderDispatcher(adNative, adSlot, producerScope, 0),
            errorRetry,
            timeoutRetry
        )

        // Suspends until one of the load callbacks closes the channel.
        AdFlowHelper.awaitClose(producerScope)
    }
}

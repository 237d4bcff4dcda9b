/*
 * Runs one full-screen ad load as a channel producer. It sends AdLoadStarted, gets an ad native
 * from AdSdkManager, and passes it to RetryHelper with an AdLoaderDispatcher and two
 * AdRetryHandler instances. It then keeps the producer open until the channel is closed.
 */
package ad.loader

import kotlinx.coroutines.channels.awaitClose
import ad.model.AdLoadResult
import kotlinx.coroutines.channels.ProducerScope
import ad.model.AdLoadStarted
import ad.model.AdSlotNotCreated
import com.bytedance.sdk.openadsdk.AdSlot

/**
 * Produces ad load states into the provided channel.
 */
class FullScreenAdProducer(private val adSlot: AdSlot) {
    suspend fun produce(producerScope: ProducerScope<AdLoadResult>) {
        producerScope.trySend(AdLoadStarted)

        val adNative = AdSdkManager.createAdNative()
        // A null ad native sends AdSlotNotCreated and closes the channel before any retry is set
        // up.
        if (adNative == null) {
            producerScope.trySend(AdSlotNotCreated(-1000, "Ad native is null"))
            producerScope.close(null)
            return
        }

        val onRetrying = AdRetryHandler(producerScope, 4)
        val onMaxRetriesExceeded = AdRetryHandler(producerScope, 5)

        RetryHelper.withRetry(
            producerScope,
            AdLoaderDispatcher(adNative, adSlot, producerScope, 0),
            onRetrying,
            onMaxRetriesExceeded
        )

        // Suspends until the channel is closed or the producer scope is cancelled.
        producerScope.awaitClose()
    }
}

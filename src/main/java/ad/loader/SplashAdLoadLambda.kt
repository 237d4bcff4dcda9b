/*
 * callbackFlow body that loads a splash ad. It sends AdLoadStarted, gets a TTAdNative from
 * AdSdkManager, and starts a retry chain. The chain uses AdLoaderDispatcher for each attempt and
 * AdRetryHandler for the retry and give-up events.
 */
package ad.loader

import ad.model.AdLoadError
import ad.model.AdLoadResult
import ad.model.AdLoadStarted
import com.bytedance.sdk.openadsdk.AdSlot
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class SplashAdLoadLambda(
    private val adSlot: AdSlot,
) : suspend (ProducerScope<AdLoadResult>) -> Unit {

    override suspend fun invoke(scope: ProducerScope<AdLoadResult>) {
        scope.trySend(AdLoadStarted)

        // Without a native loader it sends AdLoadError(-1000) and closes, so collectors see the
        // error and then completion.
        val adNative = AdSdkManager.createAdNative() ?: run {
            scope.trySend(AdLoadError(-1000, "Ad native is null"))
            scope.close(null)
            return
        }

        RetryHelper.withRetry(
            scope = scope,
            doAttempt = AdLoaderDispatcher(adNative, adSlot, scope, 2),
            onRetrying = AdRetryHandler(scope, 8),
            onMaxRetriesExceeded = AdRetryHandler(scope, 9)
        )
        // callbackFlow throws if its block returns while the channel is open, so this suspends
        // until something closes it.
        scope.awaitClose()
    }
}

package ad.loader

import com.bytedance.sdk.openadsdk.AdSlot
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import model.AdEvent
import model.AdLoadError
import model.AdLoadStarted

class NativeAdLoadLambda(
    private val adSlot: AdSlot,
) : suspend (ProducerScope<AdEvent>) -> Unit {

    override suspend fun invoke(scope: ProducerScope<AdEvent>) {
        scope.trySend(AdLoadStarted)

        // Without a native loader, report error -1000 and close the channel first, so returning
        // before awaitClose still ends the flow cleanly.
        val adNative = AdSdkManager.createAdNative() ?: run {
            scope.trySend(AdLoadError(-1000, "Ad native is null"))
            scope.close(null)
            return
        }

        RetryHelper.withRetry(
            scope = scope,
            doAttempt = NativeAdAttempt(adNative, adSlot, scope, 2),
            onRetrying = AdRetryHandler(scope, 8),
            onMaxRetriesExceeded = AdRetryHandler(scope, 9)
        )
        // Keeps the flow open until the channel is closed or the collector cancels; callbackFlow
        // requires this.
        scope.awaitClose()
    }
}

package ad.loader

import android.app.Activity
import attempt.SplashAdAttempt
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import model.AdEvent
import model.AdInitStarted

class SplashInitLambda(
    private val activity: Activity,
) : suspend (ProducerScope<AdEvent>) -> Unit {

    override suspend fun invoke(scope: ProducerScope<AdEvent>) {
        // Must be set before any attempt, because createAdNative dereferences currentActivity with
        // !!.
        AdSdkManager.currentActivity = activity

        scope.trySend(AdInitStarted)

        RetryHelper.withRetry(
            scope = scope,
            doAttempt = SplashAdAttempt(4, activity, scope),
            onRetrying = AdRetryHandler(scope, 0),
            onMaxRetriesExceeded = AdRetryHandler(scope, 1)
        )
        // Suspends until the channel closes or the collector cancels.
        scope.awaitClose()
    }
}

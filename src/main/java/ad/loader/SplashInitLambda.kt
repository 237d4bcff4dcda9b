/*
 * callbackFlow body that records the activity for AdSdkManager and sends AdInitStarted. It then
 * runs SDK initialisation through RetryHelper with SdkInitAttempt, and reports retry and give-up
 * through AdRetryHandler.
 */
package ad.loader

import ad.model.AdInitStarted
import ad.model.AdLoadResult
import android.app.Activity
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class SplashInitLambda(
    private val activity: Activity,
) : suspend (ProducerScope<AdLoadResult>) -> Unit {

    override suspend fun invoke(scope: ProducerScope<AdLoadResult>) {
        // Set first because createAdNative and screenSizeFlow read currentActivity.
        AdSdkManager.currentActivity = activity

        scope.trySend(AdInitStarted)

        RetryHelper.withRetry(
            scope = scope,
            doAttempt = SdkInitAttempt(activity, scope),
            onRetrying = AdRetryHandler(scope, 0),
            onMaxRetriesExceeded = AdRetryHandler(scope, 1)
        )
        // Keeps the flow open so that loadSplashAd keeps receiving init events until the channel
        // is closed.
        scope.awaitClose()
    }
}

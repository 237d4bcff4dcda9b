/*
 * Failure callback for one retry chain. Each call bumps the shared counter. Below three failures
 * it reports progress through onRetry and launches a RetryDelayLambda in retryScope, which waits
 * and runs doAttempt again with a new callback on the same counter. At three failures it calls
 * onMaxRetriesExceeded instead.
 */
package ad.loader

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class RetryAttemptCallback(
    val attemptCounter: Ref.IntRef,
    val onRetry: Function2<Int, Int, Unit>,
    val retryScope: CoroutineScope,
    val onMaxRetriesExceeded: Function2<Int, String, Unit>,
    val doAttempt: Function1<(Int, String) -> Unit, Unit>
) : Function2<Int, String, Unit> {

    // Gives up after the third failed attempt
    override fun invoke(errorCode: Int, errorMsg: String) {
        attemptCounter.element += 1
        val counter = attemptCounter.element
        // The first failure makes the counter 1, so onRetry gets (1, 3). The third failure reaches
        // 3 and stops, so doAttempt runs three times in all.
        if (counter >= 3) {
            onMaxRetriesExceeded.invoke(errorCode, errorMsg)
        } else {
            onRetry.invoke(counter, 3)
            retryScope.launch {
                RetryDelayLambda(
                    attemptCounter,
                    errorCode,
                    errorMsg,
                    doAttempt,
                    onRetry,
                    retryScope,
                    onMaxRetriesExceeded
                ).invoke()
            }
        }
    }
}

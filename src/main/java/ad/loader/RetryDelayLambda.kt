/*
 * One delayed retry step launched by RetryAttemptCallback. After 500 ms it logs the failure and
 * calls doAttempt again. It hands doAttempt a new RetryAttemptCallback built from the same counter
 * and handlers, so the limit counts across attempts.
 */
package ad.loader

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref

class RetryDelayLambda(
    private val attemptCounter: Ref.IntRef,
    private val errorCode: Int,
    private val errorMsg: String,
    private val doAttempt: Function1<(Int, String) -> Unit, Unit>,
    private val onRetry: Function2<Int, Int, Unit>,
    private val retryScope: CoroutineScope,
    private val onMaxRetriesExceeded: Function2<Int, String, Unit>
) {
    suspend operator fun invoke() {
        // delay suspends, so cancelling retryScope during the wait stops the retry before
        // doAttempt runs.
        delay(500L)
        Log.d(
            "RetryableAttempt",
            "Attempt ${attemptCounter.element} failed with code $errorCode, msg: $errorMsg. Retrying..."
        )
        doAttempt.invoke(
            RetryAttemptCallback(
                attemptCounter,
                onRetry,
                retryScope,
                onMaxRetriesExceeded,
                doAttempt
            )
        )
    }
}

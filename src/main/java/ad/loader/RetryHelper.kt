/*
 * Starts a retry chain by running doAttempt at once with a RetryAttemptCallback. doAttempt must
 * call that callback on failure to trigger either the next try or the give-up handler.
 */
package ad.loader

import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

object RetryHelper {
    fun withRetry(
        scope: CoroutineScope,
        doAttempt: ((Int, String) -> Unit) -> Unit,
        onRetrying: (Int, Int) -> Unit,
        onMaxRetriesExceeded: (Int, String) -> Unit
    ) {
        // Starts at 0 and is new for each call, so separate chains never share a limit.
        val counter = Ref.IntRef()
        doAttempt(
            RetryAttemptCallback(
                counter,
                onRetrying,
                scope,
                onMaxRetriesExceeded,
                doAttempt
            )
        )
    }
}

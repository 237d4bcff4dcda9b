package app.cache

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Suspends until the lifecycle reaches STARTED or RESUMED.
 */
internal suspend fun Lifecycle.awaitStarted() {
    // Return immediately if the lifecycle is RESUMED or STARTED.
    if (currentState.isAtLeast(Lifecycle.State.STARTED)) return

    var observer: LifecycleObserver? = null
    try {
        suspendCancellableCoroutine<Unit> { continuation ->
            val startedObserver = object : LifecycleObserver, LifecycleEventObserver {

                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    // Resume the coroutine if the lifecycle is RESUMED or STARTED.
                    if (event.targetState.isAtLeast(Lifecycle.State.STARTED)) {
                        // Removed before resuming, so a later event cannot resume the continuation
                        // a second time.
                        source.lifecycle.removeObserver(this)
                        continuation.resume(Unit)
                    }
                }
            }
            // Kept outside the suspension so the finally block can remove it when the wait is
            // cancelled.
            observer = startedObserver
            addObserver(startedObserver)
        }
    } finally {
        // The observer is removed whether the wait completed or failed.
        observer?.let { removeObserver(it) }
    }
}

/*
 * Advances a skip countdown by one half-second step per call: while time remains and an ad view
 * exists, it waits 500 ms and subtracts 500.
 */
package ads.view


import android.view.View

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.delay

private suspend fun SkipCountdown(
    onFinished: (() -> Unit)?,
    remainingMillis: MutableState<Long>,
    adView: State<View?>
) {
    // The caller must keep calling this; for example, 1500 ms reaches 0 after three calls, and a
    // fourth call fires onFinished.
    if (remainingMillis.value > 0 && adView.value != null) {
        delay(500L)
        remainingMillis.value -= 500L
    } else if (remainingMillis.value == 0L && adView.value != null) {
        onFinished?.invoke()
    }
}

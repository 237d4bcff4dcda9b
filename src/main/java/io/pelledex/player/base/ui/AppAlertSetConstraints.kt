/*
 * Captures the scope's current constraints as a RawConstraintSet. The first capture, made while
 * either state is null, fills start and end with the same set; later captures go to the channel
 * instead, without suspending.
 */
package io.pelledex.player.base.ui

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class AppAlertSetConstraints(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
) : () -> Unit {
    override fun invoke() {
        val raw = RawConstraintSet(scope.containerObject.clone())
        if (start.value != null && end.value != null) {
            channel.trySend(raw)
        } else {
            start.value = raw
            end.value = start.value
        }
    }
}

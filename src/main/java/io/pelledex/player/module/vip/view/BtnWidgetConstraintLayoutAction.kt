/*
 * Captures the layout container as a RawConstraintSet on every invoke. The first call stores that
 * snapshot as both start and end. Once both are set, each later snapshot is sent to the channel
 * instead.
 */
package io.pelledex.player.module.vip.view

import I4.t_2
import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

class BtnWidgetConstraintLayoutAction(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: t_2<RawConstraintSet>
) : () -> Unit {

    override fun invoke() {
        val clone = RawConstraintSet(scope.containerObject.clone())

        if (start.value != null && end.value != null) {
            channel.trySend(clone)
            return
        }
        start.value = clone
        // Both fields hold the same snapshot, so the next call takes the send branch.
        end.value = start.value
    }
}

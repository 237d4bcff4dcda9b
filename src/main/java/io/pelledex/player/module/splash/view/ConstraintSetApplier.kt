/*
 * Snapshots a ConstraintLayout scope's container into a RawConstraintSet on each invocation, then
 * routes it either into the start/end states or into a channel.
 */
package io.pelledex.player.module.splash.view

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import kotlinx.coroutines.channels.SendChannel

class ConstraintSetApplier(
        private val scope: ConstraintLayoutScope,
        private val start: MutableState<RawConstraintSet?>,
        private val end: MutableState<RawConstraintSet?>,
        private val channel: SendChannel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        val raw = RawConstraintSet(scope.containerObject.clone())
        // The first call finds the states unset and seeds both with the same snapshot; later
        // calls, while both stay set, send through trySend, which does not suspend.
        if (start.value != null && end.value != null) {
            channel.trySend(raw)
        } else {
            start.value = raw
            end.value = start.value
        }
    }
}

/*
 * Each run clones the ConstraintLayout scope's container into a RawConstraintSet. The first run
 * puts that one set in both the start and end states. Later runs hand each new set to
 * channel.trySend and leave both states as they are.
 */
package io.pelledex.player.module.player.view

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import I4.t_2

private class ConstraintSetSnapshotLambda(private val scope: ConstraintLayoutScope, private val start: MutableState<RawConstraintSet?>, private val end: MutableState<RawConstraintSet?>, private val channel: t_2) : Function0<Unit> {
    override fun invoke() {
        val rawConstraintSet = RawConstraintSet(scope.containerObject.clone())
        // The first snapshot seeds both states; later ones are sent through the channel.
        if (start.value == null || end.value == null) {
            start.value = rawConstraintSet
            end.value = start.value
        } else {
            channel.trySend(rawConstraintSet)
        }
    }
}

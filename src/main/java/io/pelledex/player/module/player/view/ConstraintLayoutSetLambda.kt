/*
 * Snapshots the layout scope's current container into a RawConstraintSet. The snapshot either
 * seeds two shared states or goes to a channel for whatever consumes it.
 */
package io.pelledex.player.module.player.view

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

private class ConstraintLayoutSetLambda(
    private val scope : ConstraintLayoutScope,
    private val start : MutableState<Any?>,
    private val end: MutableState<Any?>,
    private val channel: Channel<RawConstraintSet>
) : kotlin.Function0<kotlin.Unit> {
    override fun invoke() {
        val rawSet = RawConstraintSet(scope.containerObject.clone())
        // The first run seeds both states; later runs push the new set through the channel
        if( start.value != null && end.value != null) {
            // trySend does not suspend and its result is ignored, so a set the channel refuses is
            // dropped.
            channel.trySend(rawSet)
        }else{
            // This branch also runs when only one state is set, and it leaves both states holding
            // the same set.
            start.value = rawSet
            end.value = start.value
        }
    }
}

/*
 * Snapshots the scope's constraint container into a set. The first call seeds two shared states
 * with it, and later calls push it through a channel.
 */
package io.pelledex.player.module.vip.view

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.RawConstraintSet
import channels.ConstraintChannel
import kotlin.jvm.internal.Lambda

/**
 * A zero-argument function object, so it can be passed where a no-argument callback is expected.
 */
class PayItemBigWidgetConstraintSetUpdate(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<ConstraintSet?>,
    private val end: MutableState<ConstraintSet?>,
    private val channel: ConstraintChannel,
) : Lambda<Unit>(0), Function0<Unit> {
    override operator fun invoke() {
        // A clone is taken so the set holds its own copy of the container's current contents.
        val set: ConstraintSet = RawConstraintSet(scope.containerObject.clone())
        // Once both states are initialized, further updates go through the channel
        if (start.value != null && end.value != null) {
            this.channel.trySend(set)
            // Returning here leaves both states untouched after they are first seeded.
            return
        }
        // On the first call, both states receive the same set, because end reads start after this
        // write.
        start.value = set
        end.value = start.value
    }
}

/*
 * Asks for a new measure by flipping a Boolean state and by flagging the constraint set as known
 * dirty.
 */
package io.pelledex.player.module.player.view

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

private class RemeasureRequestLambda(
    private val remeasureRequesterState : MutableState<Any?>,
    private val constraintSet: ConstraintSetForInlineDsl
) : kotlin.Function0<kotlin.Unit> {
    override fun invoke() {
        // This cast throws if the state holds null or a non-Boolean, so the state must start with
        // a Boolean.
        remeasureRequesterState.value = !(remeasureRequesterState.value as Boolean)
        constraintSet.knownDirty = true
    }
}

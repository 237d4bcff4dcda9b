/*
 * Remeasure trigger: flipping the boolean (false to true, then back again) invalidates the measure
 * pass that reads it, and the constraint set is marked dirty.
 */
package io.pelledex.player.base.ui

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class AppAlertRemeasure(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {
    override fun invoke() {
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.knownDirty = true
    }
}

/*
 * Forces a remeasure by flipping the state the measure policy reads and marking the constraint set
 * dirty.
 */
package io.pelledex.player.module.player.view

class PlayerScreenRemeasureAction(
    private val remeasureRequesterState: androidx.compose.runtime.MutableState<Boolean>,
    private val constraintSet: androidx.constraintlayout.compose.ConstraintSetForInlineDsl
) : () -> Unit {
    override fun invoke() {
        // The value is flipped rather than set, so every call changes it.
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.knownDirty = true
    }
}

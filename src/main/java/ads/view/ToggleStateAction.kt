/*
 * Flips a boolean state and then marks the inline constraint set as known dirty; every kind value
 * runs these same two steps in that order.
 */
package ads.view

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

class ToggleStateAction(
    private val state: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                // The value is read and then written back, so each call inverts whatever the state
                // currently holds.
                state.value = !state.value
                constraintSet.setKnownDirty(true)
                return
            }

            else -> {
                state.value = !state.value
                constraintSet.setKnownDirty(true)
                return
            }
        }
    }
}

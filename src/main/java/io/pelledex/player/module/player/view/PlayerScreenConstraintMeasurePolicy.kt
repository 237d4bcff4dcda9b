/*
 * Measures and places the constraint layout's children by passing the work to a Measurer2. It
 * first reads two states so that writes to them trigger a remeasure.
 */
package io.pelledex.player.module.player.view

class PlayerScreenConstraintMeasurePolicy(
    private val contentTracker: androidx.compose.runtime.MutableState<Unit>,
    private val measurer: androidx.constraintlayout.compose.Measurer2,
    private val constraintSet: androidx.constraintlayout.compose.ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: androidx.compose.runtime.MutableState<Boolean>
) : androidx.compose.ui.layout.MeasurePolicy {
    override fun androidx.compose.ui.layout.MeasureScope.measure(
        measurables: List<androidx.compose.ui.layout.Measurable>,
        constraints: androidx.compose.ui.unit.Constraints
    ): androidx.compose.ui.layout.MeasureResult {
        // A fresh map for each pass: performMeasure fills it and performLayout reads it back.
        val placeables = mutableMapOf<androidx.compose.ui.layout.Measurable, androidx.compose.ui.layout.Placeable>()
        // This read subscribes measuring to the content's writes to contentTracker.
        contentTracker.value
        val size = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            placeables,
            optimizationLevel,
        )

        // This read lets the remeasure action's toggle force a new measure pass.
        remeasureRequesterState.value
        return layout(size.width, size.height) {
            measurer.performLayout(this, measurables, placeables)
        }
    }
}

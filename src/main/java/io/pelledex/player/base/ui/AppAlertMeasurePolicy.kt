/*
 * Measure policy that passes measuring to a Measurer2 with the inline constraint set, then places
 * the children through AppAlertPlacement using the placeables gathered while measuring. Both
 * states are read inside measure, which ties each of them to this layout, so a change to either
 * one reruns measurement.
 */
package io.pelledex.player.base.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer2

internal class AppAlertMeasurePolicy(
    private val contentTracker: MutableState<*>,
    private val measurer: Measurer2,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>, constraints: Constraints
    ): MeasureResult {
        // Filled by performMeasure and passed on to the placement block; performLayout needs this
        // same map, or the children would have no placeables.
        val placeableMap = LinkedHashMap<Measurable, Placeable>()

        contentTracker.value // Make measure depend on this value
        val result = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            placeableMap,
            optimizationLevel
        )
        // Read only so that toggling this state triggers a remeasure.
        remeasureRequesterState.value

        return layout(
            result.width,
            result.height,
            placementBlock = AppAlertPlacement(measurer, measurables, placeableMap)
        )
    }
}

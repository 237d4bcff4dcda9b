/*
 * Measures the children with Measurer2 against an inline constraint set, then places them through
 * PlacementLambda using the placeables filled during measuring. Measuring reads two shared states,
 * so a change to either schedules a new measure of this layout.
 */
package io.pelledex.player.module.player.view

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer2
import java.util.LinkedHashMap

private class ConstraintMeasurePolicy(
    private val contentTracker: MutableState<Any?>,
    private val measurer: Measurer2,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Any?>
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measureables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // The map is filled by performMeasure and then reused by placement, so both steps must
        // share this one instance.
        val placeables = LinkedHashMap<Measurable, Placeable>()
        // The value is read only to subscribe this measure pass to content changes.
        contentTracker.value
        val size = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measureables,
            placeables,
            optimizationLevel
        )
        // Reading this state subscribes to remeasure requests, such as the Boolean flip done by
        // RemeasureRequestLambda.
        remeasureRequesterState.value
        return layout(
            size.width, size.height
        ) {
            PlacementLambda(measurer, measureables, placeables).invoke(this)
        }
    }
}

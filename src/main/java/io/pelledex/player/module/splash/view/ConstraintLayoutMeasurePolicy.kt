/*
 * Measures the constraint-layout children by handing the constraint set and the measurables to the
 * measurer. It then returns a layout whose placement step reuses the placeables produced here.
 * Reading both shared states inside measure subscribes the layout to them, so writes from the
 * content or from the remeasure callback can trigger a new measure pass.
 */
package io.pelledex.player.module.splash.view

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer2

/**
 * ConstraintLayout Kotlin DSL 内部使用的 MeasurePolicy。
 */
internal class ConstraintLayoutMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer2,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>
) : MeasurePolicy {

    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // A fresh map is made for each pass. performMeasure fills it, and the placement block then
        // reads it.
        val placeableMap = mutableMapOf<Measurable, Placeable>()
        // This read makes measurement depend on the tracker that the content writes on every
        // composition.
        contentTracker.value
        val measureResult = with(measurer) {
            performMeasure(
                constraints,
                layoutDirection,
                constraintSet,
                measurables,
                placeableMap,
                optimizationLevel,
            )
        }
        // This read subscribes to the boolean that ConstraintLayoutRemeasure flips.
        remeasureRequesterState.value
        return layout(
            measureResult.width,
            measureResult.height,
            placementBlock = ConstraintLayoutPlacement(measurer, measurables, placeableMap)
        )
    }
}

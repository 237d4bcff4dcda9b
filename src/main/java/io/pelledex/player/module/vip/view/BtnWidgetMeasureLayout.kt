/*
 * Wraps a measurer as the placement callback of a layout pass.
 */
package io.pelledex.player.module.vip.view

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2
import kotlin.jvm.internal.Lambda

/**
 * Captures the measure-step measurables and placeables so that placement later uses the same pair.
 */
class BtnWidgetMeasureLayout(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeableMap: Map<Measurable, Placeable>,
) : Lambda<Unit>(1), Function1<Placeable.PlacementScope, Unit> {
    /**
     * Forwards the placement scope to performLayout along with the captured lists.
     */
    override fun invoke(scope: Placeable.PlacementScope) {
        this.measurer.performLayout(scope, this.measurables, placeableMap)
    }
}

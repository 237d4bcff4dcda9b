/*
 * Wraps a placement step as a Function1 so it can serve as a layout's placement block, passing the
 * placement scope, measurables and their placeables to Measurer2.performLayout.
 */
package io.pelledex.player.module.vip.view

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

class PayItemBigWidgetPlacement(
  private val measurer: Measurer2,
  private val measurables: List<Measurable>,
  private val placeableMap: Map<Measurable, Placeable>,
) : Function1<Placeable.PlacementScope, Unit> {
  override fun invoke(placementScope: Placeable.PlacementScope) {
    measurer.performLayout(placementScope, measurables, placeableMap)
  }
}

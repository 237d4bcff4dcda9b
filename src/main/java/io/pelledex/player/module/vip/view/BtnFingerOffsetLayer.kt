/*
 * Shifts a graphics layer vertically by the finger offset; reading the State inside the layer
 * block updates only the layer, without recomposition.
 */
package io.pelledex.player.module.vip.view

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

internal class BtnFingerOffsetLayer(
    private val fingerOffsetY: State<Float>
): (GraphicsLayerScope) -> Unit {
    override fun invoke(layer: GraphicsLayerScope) {
        layer.translationY = fingerOffsetY.value
    }
}

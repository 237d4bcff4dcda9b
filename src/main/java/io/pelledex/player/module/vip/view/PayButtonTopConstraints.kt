/*
 * Places a view 10dp below the pay button, with its start and end tied to the button's edges.
 * fillToConstraints gives it the button's width, and wrapContent sizes its height by its content.
 */
package io.pelledex.player.module.vip.view

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class PayButtonTopConstraints(
    val payBtnRf: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            top.linkTo(payBtnRf.bottom, 10.dp)
            start.linkTo(payBtnRf.start)
            end.linkTo(payBtnRf.end)
            width = Dimension.fillToConstraints
            height = Dimension.wrapContent
        }
    }

}

/*
 * Constraint block placing an element 10dp below payBtnRf, with its start and end tied to that
 * reference.
 */
package io.pelledex.player.module.vip.view

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class BtnPayConstraint(
    private val payBtnRf: ConstrainedLayoutReference
): (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(payBtnRf.bottom, margin = 10.dp)
            start.linkTo(payBtnRf.start)
            end.linkTo(payBtnRf.end)

            // fillToConstraints between the reference's own edges makes the element exactly as
            // wide as the referenced button.
            width = Dimension.fillToConstraints
            height = Dimension.wrapContent
        }
    }
}

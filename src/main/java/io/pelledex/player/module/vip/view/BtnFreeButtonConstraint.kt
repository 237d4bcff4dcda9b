/*
 * Constraint block placing an element 10dp below freeBtnRef and 25dp above the parent's bottom,
 * stretched across the parent's width.
 */
package io.pelledex.player.module.vip.view

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class BtnFreeButtonConstraint(
    private  val freeBtnRef: ConstrainedLayoutReference
): (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(freeBtnRef.bottom, margin = 10.dp)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            // With top and bottom both linked and height wrapContent, the element sits centred
            // between the two anchors at the default bias.
            bottom.linkTo(parent.bottom, margin = 25.dp)

            width = Dimension.fillToConstraints
            height = Dimension.wrapContent
        }
    }
}

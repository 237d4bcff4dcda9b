/*
 * Constraint block placing an element 5dp below tipRef, stretched across the full parent width.
 */
package io.pelledex.player.module.vip.view

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class BtnTipConstraint(
    private val tipRef: ConstrainedLayoutReference
): (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            // There is no bottom link, so the element takes its content's height and hangs from
            // tipRef.
            top.linkTo(tipRef.bottom, margin = 5.dp)
            start.linkTo(parent.start)
            end.linkTo(parent.end)

            width = Dimension.fillToConstraints
            height = Dimension.wrapContent
        }
    }
}

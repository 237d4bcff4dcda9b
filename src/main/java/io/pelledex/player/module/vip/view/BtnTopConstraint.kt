/*
 * Constraint block pinning an element 15dp below the parent's top, stretched across the parent
 * width; it takes no reference, so one instance fits any ConstrainScope.
 */
package io.pelledex.player.module.vip.view

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal class BtnTopConstraint: (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(parent.top, margin = 15.dp)
            start.linkTo(parent.start)
            end.linkTo(parent.end)

            width = Dimension.fillToConstraints
            height = Dimension.wrapContent
        }
    }
}

/*
 * Pins an element to all four edges of its ConstraintLayout parent. Its height stretches to fill
 * the space between the parent's top and bottom anchors, and its width is left unset.
 */
package io.pelledex.player.module.player.view

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

object PlayerFillConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constraint: ConstrainScope) {
        constraint.top.linkTo(constraint.parent.top)
        constraint.bottom.linkTo(constraint.parent.bottom)
        constraint.start.linkTo(constraint.parent.start)
        constraint.end.linkTo(constraint.parent.end)
        constraint.height = Dimension.fillToConstraints
    }
}

/*
 * Places a ConstraintLayout element in the same vertical band as the referenced back element while
 * stretching it across the full width of the parent.
 */
package io.pelledex.player.module.player.view

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class PlayerBackConstraint(private val backRef: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(c: ConstrainScope) {
        c.top.linkTo(backRef.top)
        c.bottom.linkTo(backRef.bottom)
        c.start.linkTo(c.parent.start)
        c.end.linkTo(c.parent.end)
    }
}

/*
 * Pins a ConstraintLayout child to the parent's bottom, start and end, so it spans the constrained
 * width while its height wraps its content.
 */
package io.pelledex.player.base.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal object AppAlertConstraints :(ConstrainScope)-> Unit{
     override fun  invoke( s : ConstrainScope) {
        s.apply {
            bottom.linkTo(parent.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            width = Dimension.fillToConstraints
            height = Dimension.wrapContent
        }
    }
}

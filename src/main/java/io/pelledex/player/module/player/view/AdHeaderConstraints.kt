/*
 * A constrainAs rule that pins a block to the parent's top, ends its bottom at the footer
 * reference's top and keeps 20dp side margins.
 */
package io.pelledex.player.module.player.view

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class AdHeaderConstraints(private val adFooterRef: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.bottom.linkTo(adFooterRef.top)
        scope.start.linkTo(scope.parent.start, 20.dp)
        scope.end.linkTo(scope.parent.end, 20.dp)
        // fillToConstraints makes the width span exactly the space between the two 20dp margins.
        scope.width = Dimension.fillToConstraints
        scope.height = Dimension.wrapContent
    }
}

/*
 * A constraint lambda that stretches an element between the parent's top and the footer's top,
 * inset 20 dp from each side.
 */
package io.pelledex.player.base.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class FooterAnchors(private val adFooterRef: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.bottom.linkTo(adFooterRef.top)
        constrainAs.start.linkTo(constrainAs.parent.start, margin = 20.dp)
        constrainAs.end.linkTo(constrainAs.parent.end, margin = 20.dp)
        // The width becomes the parent width minus both margins; a shorter wrapped height is
        // centred in the vertical span.
        constrainAs.width = Dimension.fillToConstraints
        constrainAs.height = Dimension.wrapContent
    }
}

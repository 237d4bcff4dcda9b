/*
 * A constraint lambda that aligns an element's top and end edges with those of the referenced
 * element.
 */
package io.pelledex.player.base.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ContentAnchors(private val contentRef: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(contentRef.top)
        constrainAs.end.linkTo(contentRef.end)
    }
}

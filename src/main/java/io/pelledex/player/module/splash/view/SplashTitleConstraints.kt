/*
 * Anchors an element to its parent's top and end edges, each with a 25dp margin, which places it
 * in the top-end corner.
 */
package io.pelledex.player.module.splash.view

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

private object SplashTitleConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            top.linkTo(parent.top, 25.dp)
            end.linkTo(parent.end, 25.dp)
        }
    }
}

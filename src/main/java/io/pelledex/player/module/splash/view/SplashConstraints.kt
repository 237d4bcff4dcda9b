/*
 * Links an element's top, bottom, start and end to its parent, which centers it within the
 * ConstraintLayout parent on both axes.
 */
package io.pelledex.player.module.splash.view

import androidx.constraintlayout.compose.ConstrainScope

private object SplashConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
    }
}

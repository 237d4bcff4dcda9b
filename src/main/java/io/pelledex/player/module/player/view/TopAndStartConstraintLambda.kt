/*
 * Places a layout item 5 dp from the parent's start and 18 dp plus statusBarHeight below its top;
 * a height of 24 gives 42 dp.
 */
package io.pelledex.player.module.player.view

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

private class TopAndStartConstraintLambda(private val statusBarHeight: Float) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top, (18.0f + statusBarHeight).dp, 0.dp)
        scope.start.linkTo(scope.parent.start, 5.dp, 0.dp)
    }
}

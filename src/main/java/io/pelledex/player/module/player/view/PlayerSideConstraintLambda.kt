/*
 * Stretches a layout item between the parent's start and end edges and places it 10 dp above the
 * parent's bottom, with zero gone margins.
 */
package io.pelledex.player.module.player.view

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

private object PlayerSideConstraintLambda : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start, 0.dp, 0.dp)
        scope.end.linkTo(scope.parent.end, 0.dp, 0.dp)
        scope.bottom.linkTo(scope.parent.bottom, 10.dp, 0.dp)
    }
}

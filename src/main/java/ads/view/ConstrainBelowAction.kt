/*
 * Constrains a composable to span the parent's width, from the parent's top offset by topMargin
 * down to the top of the given reference.
 */
package ads.view

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ConstrainBelowAction(
    private val reference: ConstrainedLayoutReference,
    private val topMargin: Dp
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top, topMargin)
        scope.bottom.linkTo(reference.top)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        // With fillToConstraints, the height stretches between those two vertical links instead of
        // wrapping the content.
        scope.height = Dimension.fillToConstraints
        return
    }
}

/*
 * Places a ConstraintLayout child in the parent's top-end corner, inset 25 dp from both the top
 * and end edges.
 */
package ads.view

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

private object TopEndConstraint : (ConstrainScope) -> Unit {
    override fun invoke(s: ConstrainScope) {
        s.top.linkTo(s.parent.top, 25.dp)
        s.end.linkTo(s.parent.end, 25.dp)
    }
}

/*
 * Links all four edges of a ConstraintLayout child to the parent's matching edges, so the child
 * covers the whole parent.
 */
package ads.view

import androidx.constraintlayout.compose.ConstrainScope

private object FillParentConstraint : (ConstrainScope) -> Unit {
    override fun invoke(s: ConstrainScope) {
        s.top.linkTo(s.parent.top)
        s.bottom.linkTo(s.parent.bottom)
        s.start.linkTo(s.parent.start)
        s.end.linkTo(s.parent.end)
    }
}

/*
 * A constraint block for a Compose ConstraintLayout child; as a Function1 over ConstrainScope, it
 * can be passed where a constrain lambda is expected.
 */
package io.pelledex.player.module.vip.view

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * 上下边都连到内容顶部，使组件竖直居中在内容的上边线上
 * 左右与内容对齐，宽度与内容一样
 */
internal class PayItemBigConstraints(
    val contentRef: ConstrainedLayoutReference
) : Function1<ConstrainScope, kotlin.Unit> {

    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.apply {
            top.linkTo(contentRef.top)
            start.linkTo(contentRef.start)
            // Both vertical anchors target the content's top edge, so the default centring bias
            // places half of this item above that edge and half overlapping it.
            bottom.linkTo(contentRef.top)
            end.linkTo(contentRef.end)
            width = Dimension.fillToConstraints
        }
    }
}

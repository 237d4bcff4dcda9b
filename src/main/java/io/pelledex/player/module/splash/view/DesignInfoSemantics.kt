/*
 * Semantics block that exposes the measurer as the design info provider on the layout's semantics
 * node.
 */
package io.pelledex.player.module.splash.view

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer2
import androidx.constraintlayout.compose.designInfoProvider

internal class DesignInfoSemantics(
    private val measurer: Measurer2
) : Function1<SemanticsPropertyReceiver, Unit> {

    override fun invoke(receiver: SemanticsPropertyReceiver) {
        // 将 measurer 作为设计信息提供者挂到语义节点上。
        receiver.designInfoProvider = measurer
    }
}

/*
 * Semantics block that sets the measurer as the node's designInfoProvider.
 */
package io.pelledex.player.module.player.view

import androidx.constraintlayout.compose.designInfoProvider

class PlayerScreenDesignInfo(
    private val measurer: androidx.constraintlayout.compose.Measurer2
) : (androidx.compose.ui.semantics.SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: androidx.compose.ui.semantics.SemanticsPropertyReceiver) {
        receiver.designInfoProvider = measurer
    }
}

/*
 * Semantics block that sets the given Measurer2 as the design-info provider, so layout tooling can
 * query constraint data from it.
 */
package io.pelledex.player.base.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer2
import androidx.constraintlayout.compose.setDesignInfoProvider

internal class AppAlertDesignInfo(private val measurer: Measurer2) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(s :SemanticsPropertyReceiver) = s.setDesignInfoProvider(measurer)

}

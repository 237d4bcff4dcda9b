/*
 * Registers the measurer as the design-info provider on a semantics receiver; every kind value
 * makes the same setDesignInfoProvider call with the same arguments.
 */
package ads.view

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer2
import androidx.constraintlayout.compose.setDesignInfoProvider

class DesignInfoAction(
    private val measurer: Measurer2,
    private val kind: Int
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        when (kind) {
            0 -> setDesignInfoProvider(receiver, measurer)
            else -> setDesignInfoProvider(receiver, measurer)
        }
    }
}

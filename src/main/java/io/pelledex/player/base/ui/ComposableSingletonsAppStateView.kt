/*
 * Supplies the localized retry label as the content of a button's row.
 */
package io.pelledex.player.base.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import io.pelledex.shared.MR
import io.pelledex.shared.ext.getString

@Composable
public fun RowScope.retryButtonContent() {
    Text(MR.strings.app_state_retry.getString())
}

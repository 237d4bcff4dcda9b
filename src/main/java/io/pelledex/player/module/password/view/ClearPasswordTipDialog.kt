/*
 * Shows an alert dialog with a tip icon asking the user to confirm removing the password, passing
 * both callbacks straight through.
 */
package io.pelledex.player.module.password.view

import androidx.compose.runtime.Composable
import io.pelledex.player.R
import io.pelledex.player.base.ui.AppAlertDialog

@Composable
fun ClearPasswordTipDialog(
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    AppAlertDialog(
        icon = R.drawable.ic_tip,
        title = "温馨提示",
        message = "确认要解除密码吗？",
        confirmText = "解除",
        onDismiss = onDismiss,
        onConfirm = onConfirm,
    )
}

/*
 * Asks the user to confirm restoring a file. It inserts fileName into the message and passes both
 * callbacks unchanged to AppAlertDialog.
 */
package io.pelledex.player.module.player.view

import androidx.compose.runtime.Composable

import io.pelledex.player.R
import io.pelledex.player.base.ui.AppAlertDialog

@Composable
fun RestorePrivateFileTipDialog(
    fileName: String,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    AppAlertDialog(
        icon = R.drawable.ic_restore,
        title = "确定恢复文件到相册？",
        message = "「${fileName}」文件将被恢复到手机本地，且不需要输入密码就能查看",
        onDismiss = onDismiss,
        onConfirm = onConfirm,
    )
}

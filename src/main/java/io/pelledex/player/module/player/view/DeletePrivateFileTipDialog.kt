/*
 * Asks the user to confirm removing the selected files or folders from the hidden directory and
 * warns that they cannot be recovered.
 */
package io.pelledex.player.module.player.view

import androidx.compose.runtime.Composable
import io.pelledex.player.R
import io.pelledex.player.base.ui.AppAlertDialog

@Composable
fun DeletePrivateFileTipDialog(
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
  // Dismiss and confirm are separate callbacks, so the caller can run the delete from onConfirm
  // alone.
  AppAlertDialog(
      icon = R.drawable.ic_trash_can,
      title = "删除文件",
      message = "删除文件无法恢复，是否将选中的文件或文件夹从隐藏目录中删除",
      onDismiss = onDismiss,
      onConfirm = onConfirm,
  )
}

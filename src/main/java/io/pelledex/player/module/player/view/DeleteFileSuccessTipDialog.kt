/*
 * Success notice shown after a delete, built on AppAlertDialog with the trash-can icon and a "完成"
 * (Done) label.
 */
package io.pelledex.player.module.player.view

import androidx.compose.runtime.Composable
import io.pelledex.player.R
import io.pelledex.player.base.ui.AppAlertDialog

@Composable
fun DeleteFileSuccessTipDialog(onDismiss: () -> Unit) {
  // onConfirm reuses onDismiss, so either action runs the caller's single callback.
  AppAlertDialog(
      icon = R.drawable.ic_trash_can,
      title = "删除文件",
      message = "删除文件成功",
      cancelText = "完成",
      onDismiss = onDismiss,
      onConfirm = onDismiss,
  )
}

/*
 * Shows an alert saying how many files will be imported into the current private folder and asking
 * whether their originals in phone storage should be deleted.
 */
package io.pelledex.player.module.player.view

import androidx.compose.runtime.Composable
import io.pelledex.player.R
import io.pelledex.player.base.ui.AppAlertDialog
import io.pelledex.shared.model.FileItem

@Composable
fun FileImportTipDialog(
    fileList: List<FileItem>,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
    onCancel: () -> Unit,

    ) {
    // The handlers are crossed over: the confirm button (keep source files) calls onCancel, and
    // the cancel button (delete source files) calls onConfirm.
    AppAlertDialog(
        icon = R.drawable.ic_tip,
        title = "导入提示",
        message = "有${fileList.size}个文件将导入当前私密文件夹，是否删除手机系统内存的源文件",
        confirmText = "保留源文件",
        cancelText = "删除源文件",
        onDismiss = onDismiss,
        onConfirm = onCancel,
        onCancel = onConfirm
    )
}

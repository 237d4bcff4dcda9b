package io.pelledex.player.module.password.view

import androidx.compose.runtime.Composable
import io.pelledex.player.R
import io.pelledex.player.base.ui.AppAlertDialog

/** Tells the user the new password was set and shows it; the one button confirms. */
@Composable
fun SetPasswordSuccessTipDialog(
    password: String,
    onConfirm: () -> Unit,
) {
    AppAlertDialog(
        icon = R.drawable.img_result_success,
        title = "设置成功",
        message = "新密码：$password，请牢记",
        cancelText = "完成",
        onDismiss = {},
        onConfirm = onConfirm,
    )
}

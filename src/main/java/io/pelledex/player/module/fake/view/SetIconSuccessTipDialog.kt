package io.pelledex.player.module.fake.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import io.pelledex.player.R
import io.pelledex.player.base.ui.AppAlertDialog

@Composable
fun SetIconSuccessTipDialog(
    onDismiss: () -> Unit
) {
    // Cancel and confirm both call onDismiss, so the caller clears a single flag however the
    // dialog closes. With cancelText "完成", confirm is the only visible button.
    AppAlertDialog(
        icon = R.drawable.img_result_success_purple,
        content = {
            Image(
                painter = painterResource(R.drawable.img_result_success_purple),
                modifier = Modifier.size(120.dp),
                contentDescription = null
            )
        },
        title = "替换成功！",
        message = "回到手机桌面即可查看新图标",
        cancelText = "完成",
        confirmText = "好的",
        onDismiss = onDismiss,
        onCancel = onDismiss,
        onConfirm = onDismiss,
    )
}

/*
 * Shows the VIP payment outcome in an alert dialog by collecting the view model's order flow, so
 * the icon, message and button label follow each new order state. The confirm action branches on
 * the same state: success closes the dialog, failure copies the order number, and any other state,
 * including having no order, starts a payment recheck through the view model. The dialog closes
 * only through the caller's onDismiss, which receives the state captured in the current
 * composition.
 */
package io.pelledex.player.module.vip.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import io.pelledex.player.R
import io.pelledex.player.base.ui.AppAlertDialog
import io.pelledex.player.module.vip.vm.AppVipViewModel
import io.pelledex.shared.ext.copyToClipboard
import io.pelledex.shared.module.vip.model.VipPayState
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun VipPayResultDialog(
    model: AppVipViewModel = koinViewModel(),
    onDismiss: (state: VipPayState) -> Unit
) {
    val pay by model.vipPayOrder.collectAsState()
    val context = LocalContext.current

    // With no order, callers receive IDLE on dismiss.
    val payStateRemember = pay?.payState ?: VipPayState.IDLE

    val icon = if (pay?.payState == VipPayState.SUCCESS) {
        R.drawable.img_result_success
    } else {
        R.drawable.ic_tip
    }

    val tipText = if (pay?.payState == VipPayState.SUCCESS) {
        "支付成功"
    } else {
        "支付结果未确认，请点击刷新按钮"
    }

    // Any state other than success or failure, and a null order, falls to the refresh label.
    val btText = when (pay?.payState) {
        VipPayState.SUCCESS -> "确定"
        VipPayState.FAILURE -> "复制订单号"
        else -> "刷新"
    }

    AppAlertDialog(
        icon = icon,
        title = "支付结果",
        message = tipText,
        confirmText = btText,
        onDismiss = {
            onDismiss(payStateRemember)
        },
        onConfirm = {
            when (pay?.payState) {
                VipPayState.SUCCESS -> {
                    onDismiss(payStateRemember)
                }

                VipPayState.FAILURE -> {
                    context.copyToClipboard(
                        content = pay?.orderNo.orEmpty(),
                        showToast = "订单号已复制",
                    )
                }

                else -> {
                    // The recheck leaves the dialog open because onDismiss is not called on this
                    // path.
                    model.viewModelLunch {
                        model.checkPayResult()
                    }
                }
            }
        }
    )
}

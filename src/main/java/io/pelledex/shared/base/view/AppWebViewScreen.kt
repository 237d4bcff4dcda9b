/*
 * Shows a web page and, when the screen leaves composition after being opened from the VIP flow,
 * asks for the VIP dialog to show again.
 */
package io.pelledex.shared.base.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect

import io.pelledex.shared.constant.AppConst
import io.pelledex.shared.module.vip.VipManager

import webview.WebViewScreen

@Composable
fun AppWebViewScreen(url: String, from: String? = null) {
    DisposableEffect(Unit) {
        onDispose {
            if (from == AppConst.FROM_VIP) {
                VipManager.updateShowVipDialogState(true)
            }
        }
    }
    WebViewScreen(url)
}

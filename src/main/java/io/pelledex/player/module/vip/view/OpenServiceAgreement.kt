/*
 * Click handler for the service agreement link: it closes the VIP dialog first, then opens the
 * view model's agreement URL in the web view screen, tagged "from_vip".
 */
package io.pelledex.player.module.vip.view

import androidx.navigation.NavHostController
import io.pelledex.player.module.vip.vm.AppVipViewModel
import io.pelledex.player.nav.toWebViewScreen
import io.pelledex.shared.module.vip.VipManager

internal class OpenServiceAgreement(
    private val navController: NavHostController,
    private val vipViewModel: AppVipViewModel
): () -> Unit {
    override fun invoke() {
        VipManager.updateShowVipDialogState(false)
        navController.toWebViewScreen(vipViewModel.vipServiceAgreementUrl,"from_vip")
    }
}

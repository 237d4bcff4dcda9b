/*
 * Click handler that forwards a tap straight to the view model's pay().
 */
package io.pelledex.player.module.vip.view

import io.pelledex.player.module.vip.vm.AppVipViewModel

internal class BtnPayAction(
    private val vipViewModel: AppVipViewModel
): () -> Unit {
    override fun invoke() {
        vipViewModel.pay()
    }
}

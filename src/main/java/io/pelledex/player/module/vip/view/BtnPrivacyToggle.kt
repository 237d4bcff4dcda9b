/*
 * Click handler for the agreement checkbox: it sends the negation of the current State value to
 * the view model and writes no State itself.
 */
package io.pelledex.player.module.vip.view

import androidx.compose.runtime.State
import io.pelledex.player.module.vip.vm.AppVipViewModel

internal class BtnPrivacyToggle(
    private val vipViewModel: AppVipViewModel,
    private val isAgreedPrivacyPolicy: State<Boolean>
): () -> Unit {
    override fun invoke() {
        vipViewModel.updatePrivacyPolicyAgreement(
            !isAgreedPrivacyPolicy.value
        )
    }
}

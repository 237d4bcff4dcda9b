/*
 * A one-string callback that hands its argument straight to the view model's updatePhone.
 */
package io.pelledex.player.module.profile.view

import io.pelledex.player.module.profile.vm.AppFeedbackViewModel

private class UpdatePhoneFunction(
    private val viewModel: AppFeedbackViewModel,
) : (String) -> Unit {
    override fun invoke(p0: String) = viewModel.updatePhone(p0)
}

/*
 * Adapts a text-change callback: each new string is forwarded to the view model's
 * updateContactName.
 */
package io.pelledex.player.module.profile.view

import io.pelledex.player.module.profile.vm.AppFeedbackViewModel

private class UpdateContactNameFunction(
    private val viewModel: AppFeedbackViewModel,
) : (String) -> Unit {
    override fun invoke(p0: String) = viewModel.updateContactName(p0)
}

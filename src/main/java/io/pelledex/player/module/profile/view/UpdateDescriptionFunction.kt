/*
 * Forwards each string it receives to the view model's updateDescription as a text callback.
 */
package io.pelledex.player.module.profile.view

import io.pelledex.player.module.profile.vm.AppFeedbackViewModel

private class UpdateDescriptionFunction(
    private val viewModel: AppFeedbackViewModel,
) : (String) -> Unit {
    override fun invoke(p0: String) = viewModel.updateDescription(p0)
}

/*
 * A one-string callback that passes its argument to the view model's updateOrderId.
 */
package io.pelledex.player.module.profile.view

import io.pelledex.player.module.profile.vm.AppFeedbackViewModel

private class UpdateOrderIdFunction(
    private val viewModel: AppFeedbackViewModel,
) : (String) -> Unit {
    override fun invoke(p0: String) = viewModel.updateOrderId(p0)
}

/*
 * Click handler that closes the VIP dialog and then navigates to the route VipManager holds, if
 * any.
 */
package io.pelledex.player.module.vip.view

import androidx.navigation.NavHostController
import io.pelledex.shared.module.vip.VipManager

internal class FinalClickAction(
    private val navController: NavHostController
): () -> Unit? {
    override fun invoke(): Unit? {
        val vipManager = VipManager
        val route = vipManager.route

        vipManager.updateShowVipDialogState(false)
        // With a null route nothing is navigated and null is returned.
        return route?.let {
            navController.navigate(it) {
                launchSingleTop = true
            }
        }
    }
}

/*
 * Shared VIP-dialog visibility flag, exposed read-only as a StateFlow, with an optional route
 * string.
 */
package io.pelledex.shared.module.vip

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

object VipManager {

    private val _isShowVipDialog = MutableStateFlow(false)
    val isShowVipDialog: StateFlow<Boolean> = _isShowVipDialog.asStateFlow()

    var route: String? = null

    fun updateShowVipDialogState(show: Boolean) {
        _isShowVipDialog.value = show
        // Hiding drops the stored route; showing keeps it.
        if (!show) {
            route = null
        }
    }
}

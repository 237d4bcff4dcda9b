/*
 * Holds an ad-enable flag that starts false and is exposed as a read-only StateFlow.
 */
package io.pelledex.shared.base.model

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class AppCustomConfig {

    private val _enableAd = MutableStateFlow(false)
    val enableAd: StateFlow<Boolean> = _enableAd.asStateFlow()

    /**
     * Collectors of enableAd get the new value, and setting an equal value emits nothing.
     */
    fun updateEnableAd(enable: Boolean) {
        _enableAd.value = enable
    }
}

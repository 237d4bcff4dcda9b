/*
 * Holds six selectable app icons with exactly one marked, restores the saved choice from dataStore
 * on creation, and saves the current choice on confirm. Selection changes only rebuild the list in
 * memory; dataStore is written only by confirmSetIcon, which then raises isSwitchSuccess for the
 * UI to react to and later reset.
 */
package io.pelledex.player.module.fake.vm

import io.pelledex.player.R
import io.pelledex.player.module.fake.model.AppIcon
import io.pelledex.shared.ext.getAppIcon
import io.pelledex.shared.ext.setAppIcon
import io.pelledex.shared.module.fake.vm.SetIconViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

class AppSetIconViewModel : SetIconViewModel() {

    private val _appIcons = MutableStateFlow(listOf(
        AppIcon(icon = R.mipmap.ic_app_01, isSelected = true),
        AppIcon(icon = R.mipmap.ic_app_02),
        AppIcon(icon = R.mipmap.ic_app_03),
        AppIcon(icon = R.mipmap.ic_app_04),
        AppIcon(icon = R.mipmap.ic_app_05),
        AppIcon(icon = R.mipmap.ic_app_06)
    ))
    val appIcons = _appIcons.asStateFlow()

    private val _isSwitchSuccess = MutableStateFlow(false)
    val isSwitchSuccess = _isSwitchSuccess.asSharedFlow()

    init {
        // Until this block sets the stored index, appIcons holds the default list with the first
        // icon selected.
        viewModelLunch {
            // -1 means no icon has been stored yet; fall back to the first one
            val index = dataStore.getAppIcon().let {
                if (it == -1) 0 else it
            }
            _appIcons.value = _appIcons.value.mapIndexed { i, icon ->
                icon.copy(isSelected = i == index)
            }
        }
    }

    fun confirmSetIcon() {
        // indexOfFirst gives -1 when nothing is selected, for example after selectIcon(9) on the
        // six icons, so index 0 is saved then.
        val index = _appIcons.value.indexOfFirst { it.isSelected }.coerceAtLeast(0)
        viewModelLunch {
            dataStore.setAppIcon(index)
            _isSwitchSuccess.tryEmit(true)
        }
    }

    /**
     * An index outside 0..5 leaves no icon selected.
     */
    fun selectIcon(index: Int) {
        _appIcons.value = _appIcons.value.mapIndexed { i, icon ->
            icon.copy(isSelected = i == index)
        }
    }

    fun updateSwitchResult(isSuccess: Boolean) {
        // The flow is a StateFlow underneath, so setting false lets a later confirm emit true
        // again.
        _isSwitchSuccess.value = isSuccess
    }
}

/*
 * Holds main-screen state as read-only StateFlows: the stored password read from the preferences
 * DataStore at creation, a password-validation flag, and the selected bottom-tab index. It also
 * builds the visible bottom tabs from the shared app config. Callers change state through
 * onTabSelected and updateValidatePasswordState.
 */
package io.pelledex.shared.module.main.vm

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

import com.zallavia.common.annotation.DataStorePreferences

import io.pelledex.shared.base.vm.AppViewModel
import io.pelledex.shared.ext.getPassword
import io.pelledex.shared.model.app.MainBottomTab
import io.pelledex.shared.util.AppGlobalState

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import org.koin.core.component.inject
import org.koin.core.qualifier.TypeQualifier

class MainViewModel : AppViewModel() {
    private val appGlobalState: AppGlobalState by inject()

    private val _mainBottomTabs = mutableListOf<MainBottomTab>()

    private val _password = MutableStateFlow("")
    val password = _password.asStateFlow()

    /**
     * 用于获取创建密码的密码
     */
    private val dataStore: DataStore<Preferences> by inject(TypeQualifier(DataStorePreferences::class))

    private val _isValidatePassword = MutableStateFlow(true)
    val isValidatePassword = _isValidatePassword.asStateFlow()

    init {
        viewModelLunch {
            // A null from getPassword is stored as an empty string, so the password flow never
            // holds null.
            _password.value = dataStore.getPassword()?:""
        }
    }

    private val _currentTabIndex = MutableStateFlow(0)
    val currentTabIndex: StateFlow<Int> = _currentTabIndex


    val mainBottomTabs: List<MainBottomTab>
        get() {
            // The tab list is cached after the first non-empty build, and later config changes are
            // not picked up. If no config tab is visible, the list stays empty and the next access
            // rebuilds it. For example, visible tabs with sortOrder 2 and 0 come back in the order
            // 0, 2.
            if (_mainBottomTabs.isEmpty()){
                val tabs = appGlobalState.appConfig.value.mainBottomTabs
                    .filter { it.isVisible}
                    .sortedBy { it.sortOrder }
                if (tabs.isNotEmpty()){
                    _mainBottomTabs.clear()
                    _mainBottomTabs.addAll(tabs)
                }
            }
            return _mainBottomTabs
        }

    fun onTabSelected(index: Int) {
        _currentTabIndex.value = index
    }

    fun updateValidatePasswordState(isValid:Boolean){
        _isValidatePassword.value = isValid

    }
}

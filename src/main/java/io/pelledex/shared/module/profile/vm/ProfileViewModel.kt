/*
 * Holds the profile screen's state: the user mirrored from the global app state, two ad cache
 * keys, and setting rows that each sit in their own MutableStateFlow. On construction, one
 * coroutine first loads the stored values of switch rows from DataStore and then collects the
 * global user flow. settingSwitch flips a row's boolean text in memory and writes it to DataStore
 * under the row's key. Switch values are kept as the strings "true" or "false".
 */
package io.pelledex.shared.module.profile.vm

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.zallavia.common.annotation.DataStorePreferences
import io.pelledex.shared.MR
import io.pelledex.shared.api.AppApi
import io.pelledex.shared.base.vm.AppViewModel
import io.pelledex.shared.ext.getPreferences
import io.pelledex.shared.model.user.User
import io.pelledex.shared.module.profile.model.SettingItem
import io.pelledex.shared.module.profile.model.SettingType
import io.pelledex.shared.util.AppGlobalState
import kotlin.time.Clock
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.koin.core.component.inject

class ProfileViewModel : AppViewModel() {
    private val _user = MutableStateFlow<User?>(null)
    val user: StateFlow<User?> = _user

    private val appGlobalState: AppGlobalState by inject()
    private val dataStore: DataStore<Preferences> by inject(qualifier = org.koin.core.qualifier.qualifier<DataStorePreferences>())
    private val appApi: AppApi by inject()
    
    // Ad slot cache keys for the profile page
    private val _headerAdCacheKey = MutableStateFlow<String?>("${AD_SLOT_KEY}_profile_header_${Clock.System.now().epochSeconds}")
    val headerAdCacheKey = _headerAdCacheKey.asStateFlow()
    
    private val _footerAdCacheKey = MutableStateFlow<String?>("${AD_SLOT_KEY}_profile_footer_${Clock.System.now().epochSeconds}")
    val footerAdCacheKey = _footerAdCacheKey.asStateFlow()
    
    /**
     * This list is empty, so the lookups in initSettingSwitch and settingSwitch always fall
     * through to otherSettingsItems.
     */
    val settingsItems: List<MutableStateFlow<SettingItem>> by lazy {
        emptyList()
    }
    
    /**
     * Being lazy, the list and its filter are built once, on first access. enableAd is read only
     * at that moment, and later changes to it do not rebuild the list.
     */
    val otherSettingsItems: List<MutableStateFlow<SettingItem>> by lazy {
        listOf(
            MutableStateFlow(
                SettingItem(
                    title = MR.strings.about_us,
                    value = "",
                    type = SettingType.ITEM
                )
            ),
            MutableStateFlow(
                SettingItem(
                    title = MR.strings.help_and_feedback,
                    value = "",
                    type = SettingType.ITEM
                )
            ),
            MutableStateFlow(SettingItem(MR.strings.privacy_policy, "${appApi.baseUrl}/app/agreement?&type=privacy_policy", SettingType.URL)),
            MutableStateFlow(SettingItem(MR.strings.user_agreement, "${appApi.baseUrl}/app/agreement?&type=privacy_agreement", SettingType.URL)),
            MutableStateFlow(
                SettingItem(
                    title = MR.strings.personalized_recommendation,
                    value = "false",
                    type = SettingType.SWITCH,
                    key = "personalized_recommendation"
                )
            )
        ).filter { item ->
            // With ads enabled only the informational entries are kept
            if(enableAd.value) {
                // With ads on, the personalized recommendation switch is dropped and four rows
                // remain.
                item.value.title == MR.strings.help_and_feedback || item.value.title == MR.strings.about_us || item.value.title == MR.strings.privacy_policy || item.value.title == MR.strings.user_agreement
            }else{
                true
            }
        }
    }
    
    init {
        viewModelLunch {
            settingsItems.forEach { item ->
                initSettingSwitch(item.value.key)
            }
            
            // Only switch rows with a non-empty key are loaded. After the ad filter has run, there
            // may be none.
            otherSettingsItems.forEach { item ->
                if (item.value.type == SettingType.SWITCH && item.value.key.isNotEmpty()) {
                    initSettingSwitch(item.value.key)
                }
            }
            // collect suspends for as long as the flow runs, so the switch loading must come
            // before it. Null users are skipped, so _user keeps the last non-null user.
            appGlobalState.user.collect {
                if (it != null) {
                    _user.value = it
                }
            }
        }
    }
    
    val otherItems: MutableStateFlow<List<MutableStateFlow<SettingItem>>> = MutableStateFlow(emptyList())
    
    /**
     * If no row has the key, nothing changes. If nothing is stored under the key, or
     * getPreferences returns null, the row is set to "false".
     */
    private suspend fun initSettingSwitch(key: String) {
        val item = settingsItems.find { it.value.key == key }
            ?: otherSettingsItems.find { it.value.key == key }
            ?: return
        
        val preferences = dataStore.getPreferences()
        val storedValue = preferences?.get(stringPreferencesKey(key)) ?: "false"
        
        item.value = item.value.copy(value = storedValue)
    }
    
    fun settingSwitch(key: String) {
        viewModelLunch {
            val item = settingsItems.find { it.value.key == key }
                ?: otherSettingsItems.find { it.value.key == key }
            item?.let {
                // toBoolean is true only for "true" in any letter case, so "" or other text counts
                // as false and flips to "true".
                val newValue = !it.value.value.toBoolean()
                it.value = it.value.copy(value = newValue.toString())
                
                // Inside edit, `it` is the preferences being edited, not the row. The row is
                // updated in memory before the write completes.
                dataStore.edit {
                    it[stringPreferencesKey(key)] = newValue.toString()
                }
            }
        }
    }
    
    companion object {
        private const val AD_SLOT_KEY = "profile_header_ad_slot_"
    }
}

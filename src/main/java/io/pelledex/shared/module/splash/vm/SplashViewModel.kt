package io.pelledex.shared.module.splash.vm

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import com.zallavia.common.annotation.DataStorePreferences
import com.zallavia.common.model.app.DeviceInfo
import holder.AppActivityHolder
import io.pelledex.shared.api.AppApi
import io.pelledex.shared.base.vm.AppViewModel
import io.pelledex.shared.ext.isAgreedPrivacyPolicy
import io.pelledex.shared.ext.setAgreedPrivacyPolicy
import io.pelledex.shared.model.app.ShAppConfig
import io.pelledex.shared.repository.AppRepository
import io.pelledex.shared.util.AppGlobalState
import io.pelledex.shared.util.PermissionUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext
import org.koin.core.component.inject
import org.koin.core.qualifier.named

/**
 * The start screen's logic: privacy-protocol consent, the server config, the location permission
 * and the start-up resources that a subclass extracts.
 */
open class SplashViewModel : AppViewModel() {
    val contextWrapper: AppActivityHolder by inject()
    val deviceInfo: DeviceInfo by inject()
    private val appApi: AppApi by inject()
    private val appRepository: AppRepository by inject()
    private val appGlobalState: AppGlobalState by inject()
    private val permissionUtils: PermissionUtils by inject()
    private val dataStore: DataStore<Preferences> by inject(named<DataStorePreferences>())

    private val _isShowProtocolDialog = MutableStateFlow(false)
    val isShowProtocolDialog = _isShowProtocolDialog.asStateFlow()

    private val _isAgreedPrivacyPolicy = MutableStateFlow(false)
    val isAgreedPrivacyPolicy = _isAgreedPrivacyPolicy.asStateFlow()

    val privacyAgreementUrl: String = "${appApi.baseUrl}/app/agreement?&type=privacy_agreement"
    val privacyPolicyUrl: String = "${appApi.baseUrl}/app/agreement?&type=privacy_policy"

    init {
        // Posted to the main thread first, so a subclass is fully built before its override runs.
        // Runs again when ad mode turns on later (an install link read after the agreement).
        viewModelLunch(Dispatchers.Main) { enableAd.collect { withContext(Dispatchers.Default) { extractVideoRes() } } }
    }

    /** Reads the stored consent; the protocol dialog shows until it is given. */
    suspend fun getAgreedPrivacyPolicy() {
        val agreed = dataStore.isAgreedPrivacyPolicy()
        _isAgreedPrivacyPolicy.value = agreed
        _isShowProtocolDialog.value = !agreed
    }

    fun setAgreedPrivacyPolicy(isAgreed: Boolean) {
        _isShowProtocolDialog.value = false
        viewModelLunch {
            dataStore.setAgreedPrivacyPolicy(isAgreed)
            _isAgreedPrivacyPolicy.value = isAgreed
        }
    }

    /** `GET /app/config` into the app-wide state; null when the request fails. */
    suspend fun getConf(): ShAppConfig? {
        val resp = appRepository.getConf()
        val config = resp.data?.takeIf { resp.isSuccess } ?: return null
        appGlobalState.updateAppConfig(config)
        return config
    }

    suspend fun checkAccessCoarseLocationPermission(): Boolean =
        permissionUtils.requestAccessCoarseLocationPermission()

    /** Extracts the start-up resources; nothing to extract here. */
    open suspend fun extractVideoRes() {
    }
}

package io.pelledex.shared.util

import io.pelledex.shared.model.app.ShAppConfig
import io.pelledex.shared.model.user.User
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.koin.core.annotation.Single

/**
 * The app-wide state from the server: the config of `GET /app/config` and the user it carries.
 */
@Single
class AppGlobalState {
    private val _user = MutableStateFlow<User?>(null)
    val user: StateFlow<User?> = _user.asStateFlow()

    private val _appConfig = MutableStateFlow(ShAppConfig())
    val appConfig: StateFlow<ShAppConfig> = _appConfig.asStateFlow()

    /** Takes the config, and its user when it has one. */
    fun updateAppConfig(config: ShAppConfig) {
        _appConfig.value = config
        config.user?.let { _user.value = it }
    }

    fun updateUser(user: User) {
        _user.value = user
    }
}

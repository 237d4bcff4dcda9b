/*
 * Keeps the stored password in a StateFlow that is loaded from the preferences DataStore at
 * creation. Set and clear write through to the store. validatePassword compares input with the
 * in-memory copy and never reads the store.
 */
package io.pelledex.shared.module.password.vm

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

import com.zallavia.common.annotation.DataStorePreferences

import io.pelledex.shared.base.vm.AppViewModel
import io.pelledex.shared.ext.getPassword
import io.pelledex.shared.ext.setPassword

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

import org.koin.core.component.inject
import org.koin.core.qualifier.TypeQualifier

class PasswordViewModel : AppViewModel() {
    private val _password = MutableStateFlow("")
    val password = _password.asStateFlow()

    /**
     * 用于获取创建密码的密码
     */
    private val dataStore: DataStore<Preferences> by inject(TypeQualifier(DataStorePreferences::class))

    init {
        viewModelLunch {
            _password.value = dataStore.getPassword()?:""
        }
    }

    suspend fun clearPassword(){
        dataStore.setPassword("")
        _password.value = ""
    }

    fun setPassword(newPassword: String){
        // Writes the store before emitting, so validatePassword keeps matching the old value until
        // the write has finished.
        viewModelLunch { dataStore.setPassword(newPassword);_password.emit(newPassword) }
    }
    fun validatePassword(inputPassword: String): Boolean {
        return inputPassword == _password.value
    }
}

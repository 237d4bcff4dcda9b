/*
 * View model exposing a preferences DataStore that Koin supplies under the DataStorePreferences
 * type qualifier.
 */
package io.pelledex.shared.module.fake.vm

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

import com.zallavia.common.annotation.DataStorePreferences

import io.pelledex.shared.base.vm.AppViewModel

import org.koin.core.component.inject
import org.koin.core.qualifier.named

open class SetIconViewModel() : AppViewModel() {
    /**
     * Resolved lazily on first access, so that qualified binding must be registered by then.
     */
    val dataStore: DataStore<Preferences> by inject(named<DataStorePreferences>())
}

/*
 * Builds the Koin module for NativeModule. One NativeModule instance is shared by all definitions,
 * and each single calls one of its provide methods, resolving arguments with get(). Qualified
 * singles are registered under StringQualifier names, and lookups must use the identical string.
 */
package org.koin.ksp.generated

import holder.AppActivityHolder
import com.zallavia.common.model.app.AppInfo
import com.zallavia.common.model.app.DeviceInfo
import androidx.datastore.core.DataStore
import com.zallavia.common.di.NativeModule
import io.ktor.client.engine.HttpClientEngine
import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier
import org.koin.dsl.bind
import org.koin.dsl.module

// Every definition of NativeModule is a singleton in the root scope, bound to its own type.
public val com_zallavia_common_di_NativeModule: Module get() = module {
        // The property is a getter, so each read builds a new Module and a new NativeModule.
        val nativeModule = NativeModule()
        single { nativeModule.provideAppInfo(get(), get(StringQualifier("com.zallavia.common.annotation.DataStorePreferences")), get(StringQualifier("com.zallavia.common.annotation.IsDebug"))) } bind AppInfo::class
        // Passes the resolving Koin Scope.
        single { nativeModule.provideContextWrapper(this) } bind AppActivityHolder::class
        single(StringQualifier("com.zallavia.common.annotation.DataStorePreferences")) { nativeModule.provideDataStorePreferences(get()) } bind DataStore::class
        single { nativeModule.provideDeviceInfo(get(), get(StringQualifier("com.zallavia.common.annotation.DataStorePreferences"))) } bind DeviceInfo::class
        single { nativeModule.provideHttpClientEngine() } bind HttpClientEngine::class
        single(StringQualifier("com.zallavia.common.annotation.IsDebug")) { nativeModule.provideIsDebug(get()) } bind Boolean::class
    }

/**
 * Returns the same module and ignores its receiver.
 */
public val NativeModule.module: Module get() = com_zallavia_common_di_NativeModule

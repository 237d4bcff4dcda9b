package org.koin.ksp.generated

import kotlinx.coroutines.CoroutineScope
import com.zallavia.common.AppConfig
import com.zallavia.common.di.CommonModule
import com.zallavia.common.di.NativeModule
import kotlinx.serialization.json.Json
import io.ktor.client.HttpClient
import io.ktor.client.engine.HttpClientEngine
import org.koin.core.component.KoinComponent
import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * The getter builds a new Module, and a new CommonModule, on every read, so two reads give two
 * distinct Module objects that do not share instances.
 */
public val com_zallavia_common_di_CommonModule: Module
    get() = module {
        val moduleInstance = CommonModule()
        // NativeModule's definitions load whenever this module loads.
        includes(NativeModule().module)
        single<CoroutineScope> { _ -> moduleInstance.provideDispatcher() } bind CoroutineScope::class
        // Koin resolves these lazily, so Json and AppConfig may be declared below. The Boolean is
        // looked up only under this exact string qualifier; an unqualified Boolean does not
        // satisfy it.
        single<HttpClient> { _ ->
            moduleInstance.provideHttpClient(
                get<HttpClientEngine>(),
                get<Json>(),
                get<AppConfig>(),
                get<Boolean>(StringQualifier("com.zallavia.common.annotation.IsDebug"))
            )
        } bind HttpClient::class
        single<Json> { _ -> moduleInstance.provideJson() } bind Json::class
        // AppConfig is also registered as KoinComponent, so get<KoinComponent>() returns this
        // instance.
        single<AppConfig> { _ -> AppConfig() } bind KoinComponent::class
    }

/**
 * Ignores its receiver and returns the top-level property, so each call still builds a new Module.
 */
public val CommonModule.module: Module
    get() = com_zallavia_common_di_CommonModule

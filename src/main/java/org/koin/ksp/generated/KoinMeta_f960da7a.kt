/*
 * Records one Koin metadata entry per dependency definition. Each top-level property here returns
 * Unit and exists only to carry a MetaDefinition annotation. That annotation gives the provider in
 * value, the bound types in binds, the parameters as name:type pairs in dependencies, an optional
 * qualifier, and the owning module in moduleTagId. A qualifier appears in a type string after a
 * _Q_ segment, and the result matches the suffix of the qualified entry's property name. Entries
 * fall under two module tags, one of which ends in _Expect.
 */
package org.koin.ksp.generated

import org.koin.meta.annotations.MetaDefinition

// Koin KSP metadata: one marker property per definition, describing its binding, dependencies and module.

@MetaDefinition(
    value = "com.zallavia.common.AppConfig",
    binds = ["org.koin.core.component.KoinComponent"],
    moduleTagId = "vabff9:ComZallaviaCommonDiCommonModule"
)
/**
 * AppConfig is recorded as bound to KoinComponent and lists no dependencies.
 */
public val _KSP_OrgKoinCoreComponentKoinComponent: Unit get() = Unit

@MetaDefinition(
    value = "com.zallavia.common.di.provideDispatcher",
    binds = ["kotlinx.coroutines.CoroutineScope"],
    moduleTagId = "vabff9:ComZallaviaCommonDiCommonModule"
)
public val _KSP_KotlinxCoroutinesCoroutineScope: Unit get() = Unit

@MetaDefinition(
    value = "com.zallavia.common.di.provideJson",
    binds = ["kotlinx.serialization.json.Json"],
    moduleTagId = "vabff9:ComZallaviaCommonDiCommonModule"
)
public val _KSP_KotlinxSerializationJsonJson: Unit get() = Unit

@MetaDefinition(
    value = "com.zallavia.common.di.provideHttpClient",
    binds = ["io.ktor.client.HttpClient"],
    dependencies = arrayOf("json:kotlinx.serialization.json.Json", "appConfig:com.zallavia.common.AppConfig", "isDebug:kotlin.Boolean_Q_ComZallaviaCommonAnnotationIsDebug_Expect"),
    moduleTagId = "vabff9:ComZallaviaCommonDiCommonModule"
)
/**
 * HttpClient depends on Json and AppConfig from this module and on the qualified IsDebug Boolean
 * from the _Expect module, so this entry links the two module tags.
 */
public val _KSP_IoKtorClientHttpClient: Unit get() = Unit

@MetaDefinition(
    value = "com.zallavia.common.di.provideIsDebug",
    binds = ["kotlin.Boolean_Expect"],
    dependencies = arrayOf("contextWrapper:com.zallavia.common.di.ContextWrapper_Expect"),
    qualifier = "com.zallavia.common.annotation.IsDebug",
    moduleTagId = "1z1q7z:ComZallaviaCommonDiNativeModule_Expect"
)
/**
 * Dependency strings elsewhere repeat this qualifier after _Q_, so renaming it needs the same
 * change in those strings.
 */
public val _KSP_KotlinBoolean_Q_ComZallaviaCommonAnnotationIsDebug_Expect: Unit get() = Unit

@MetaDefinition(
    value = "com.zallavia.common.di.provideDataStorePreferences",
    binds = ["androidx.datastore.core.DataStore"],
    dependencies = arrayOf("contextWrapper:com.zallavia.common.di.ContextWrapper_Expect"),
    qualifier = "com.zallavia.common.annotation.DataStorePreferences",
    moduleTagId = "1z1q7z:ComZallaviaCommonDiNativeModule_Expect"
)
public val _KSP_AndroidxDatastoreCoreDataStore_Q_ComZallaviaCommonAnnotationDataStorePreferences_Expect: Unit get() = Unit

@MetaDefinition(
    value = "com.zallavia.common.di.provideAppInfo",
    binds = ["com.zallavia.common.model.app.AppInfo"],
    dependencies = arrayOf("contextWrapper:com.zallavia.common.di.ContextWrapper_Expect",
	"isDebug:kotlin.Boolean_Q_ComZallaviaCommonAnnotationIsDebug_Expect"),
    moduleTagId = "1z1q7z:ComZallaviaCommonDiNativeModule_Expect"
)
public val _KSP_ComZallaviaCommonModelAppAppInfo_Expect: Unit get() = Unit

@MetaDefinition(
    value = "com.zallavia.common.di.provideDeviceInfo",
    binds = ["com.zallavia.common.model.app.DeviceInfo"],
    dependencies = arrayOf("contextWrapper:com.zallavia.common.di.ContextWrapper_Expect"),
    moduleTagId = "1z1q7z:ComZallaviaCommonDiNativeModule_Expect"
)
public val _KSP_ComZallaviaCommonModelAppDeviceInfo_Expect: Unit get() = Unit

@MetaDefinition(
    value = "com.zallavia.common.di.provideHttpClientEngine",
    binds = ["io.ktor.client.engine.HttpClientEngine"],
    moduleTagId = "1z1q7z:ComZallaviaCommonDiNativeModule_Expect"
)
public val _KSP_IoKtorClientEngineHttpClientEngine_Expect: Unit get() = Unit

@MetaDefinition(
    value = "com.zallavia.common.di.provideContextWrapper",
    binds = ["com.zallavia.common.di.ContextWrapper_Expect"],
    dependencies = arrayOf("scope:org.koin.core.scope.Scope"),
    moduleTagId = "1z1q7z:ComZallaviaCommonDiNativeModule_Expect"
)
/**
 * Several _Expect entries take contextWrapper as a dependency. This entry supplies it and itself
 * depends on the Koin Scope.
 */
public val _KSP_ComZallaviaCommonDiContextWrapper_Expect: Unit get() = Unit

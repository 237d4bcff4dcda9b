/*
 * Starts Koin through the KSP-generated KoinApp.startKoin, applying an optional caller
 * configuration and then any extra modules; the no-argument overload starts it with neither.
 */
@file:JvmName("AppModuleKt")

package io.pelledex.shared.di

import org.koin.core.KoinApplication
import org.koin.core.module.Module
import org.koin.dsl.includes
import org.koin.ksp.generated.startKoin

fun initKoin(
    extraModules: Array<Module>,
    appDeclaration: (KoinApplication.() -> Unit)? = null
): KoinApplication {
    @Suppress("OPT_IN_USAGE")
    return KoinApp.startKoin {
        // 自定义配置（如日志、绑定等）
        includes(appDeclaration)
        if (extraModules.isNotEmpty()) {
            modules(*extraModules)
        }
    }
}

fun initKoin(): KoinApplication {
    return initKoin(emptyArray(), null)
}

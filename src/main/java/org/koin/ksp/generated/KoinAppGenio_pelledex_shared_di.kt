/*
 * Assembles the Koin start-up for KoinApp: koinConfiguration merges a caller's optional
 * declaration with the module list from getConfigurationModules, and koinApplication and startKoin
 * both build on that merged declaration.
 */
package org.koin.ksp.generated

import io.pelledex.shared.di.AppModule
import io.pelledex.shared.di.KoinApp
import org.koin.core.KoinApplication
import org.koin.core.annotation.KoinExperimentalAPI
import org.koin.core.module.KoinApplicationDslMarker
import org.koin.core.module.Module
import org.koin.dsl.KoinAppDeclaration
import org.koin.dsl.includes
import org.koin.mp.KoinPlatformTools

public fun KoinApp.getConfigurationModules(): List<Module> {
    return listOf(AppModule().module)
}

@KoinApplicationDslMarker
public fun KoinApp.koinApplication(appDeclaration: KoinAppDeclaration? = null): KoinApplication = org.koin.dsl.koinApplication(koinConfiguration(appDeclaration))

/**
 * The caller's declaration is applied first, and AppModule's module is registered after it inside
 * the same declaration block.
 */
@OptIn(KoinExperimentalAPI::class)
public fun KoinApp.koinConfiguration(appDeclaration: KoinAppDeclaration? = null): KoinAppDeclaration = {
    includes(appDeclaration)
    modules(this@koinConfiguration.getConfigurationModules())
}

@KoinApplicationDslMarker
public fun KoinApp.startKoin(appDeclaration: KoinAppDeclaration? = null): KoinApplication = KoinPlatformTools.defaultContext().startKoin(this@startKoin.koinConfiguration(appDeclaration))

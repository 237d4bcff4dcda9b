package io.pelledex.shared.di

import co.touchlab.kermit.Logger
import org.koin.core.annotation.Single

/**
 * The kermit logger that view models and API clients get from Koin.
 */
@Single
fun provideLogger(): Logger = Logger

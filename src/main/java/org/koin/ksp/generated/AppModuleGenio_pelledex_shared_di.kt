/*
 * Builds the Koin module for io.pelledex.shared: it pulls in the definitions of CommonModule and
 * ViewModelModule, registers the factories of one AppModule instance, and registers the API,
 * repository, global-state and logger classes as singletons. Each definition resolves its
 * constructor arguments from the same container with get(). Each read of this property runs the
 * builder again, so it yields a new Module and a new AppModule.
 */
package org.koin.ksp.generated

import base.BaseRepository
import co.touchlab.kermit.Logger
import com.zallavia.common.di.CommonModule
import io.pelledex.shared.api.AppApi
import io.pelledex.shared.api.ShBaseApi
import io.pelledex.shared.api.UserApi
import io.pelledex.shared.api.VipApi
import io.pelledex.shared.base.model.AppCustomConfig
import io.pelledex.shared.database.AppDatabase
import io.pelledex.shared.di.AppModule
import io.pelledex.shared.di.ViewModelModule
import io.pelledex.shared.di.provideLogger
import io.pelledex.shared.repository.AppRepository
import io.pelledex.shared.repository.VipRepository
import io.pelledex.shared.util.AppGlobalState
import io.pelledex.shared.util.FileImportUtils
import io.pelledex.shared.util.LocationUtils
import io.pelledex.shared.util.MediaUtils
import io.pelledex.shared.util.PermissionUtils
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * The AppModule's definitions, with CommonModule and ViewModelModule included, and the @Single
 * classes and functions that its component scan of io.pelledex.shared finds.
 */
public val io_pelledex_shared_di_AppModule: Module get() = module {
    // Included modules share this container, so their definitions can satisfy the get() calls
    // below, and these can satisfy theirs.
    includes(CommonModule().module, ViewModelModule().module)
    // The single AppModule whose provide functions back the next six definitions.
    val moduleInstance = AppModule()
    // A single is created on first lookup and then reused; the database factory's argument is
    // resolved by type from the graph.
    single { moduleInstance.provideDatabase(get()) } bind AppDatabase::class
    single { moduleInstance.provideFileImportUtils() } bind FileImportUtils::class
    single { moduleInstance.providePermissionUtils() } bind PermissionUtils::class
    single { moduleInstance.provideLocationUtils() } bind LocationUtils::class
    single { moduleInstance.provideMediaUtils() } bind MediaUtils::class
    single { moduleInstance.provideAppCustomConfig() } bind AppCustomConfig::class
    single { AppApi() } bind AppApi::class
    // UserApi is also exposed as ShBaseApi, so a lookup by ShBaseApi receives UserApi.
    single { UserApi() } bind ShBaseApi::class
    single { VipApi() } bind VipApi::class
    single { AppRepository(get()) } bind AppRepository::class
    // Only a lookup by BaseRepository finds this VipRepository.
    single { VipRepository(get()) } bind BaseRepository::class
    single { AppGlobalState() } bind AppGlobalState::class
    // The explicit type makes Logger the lookup key, whatever provideLogger declares.
    single<Logger> { provideLogger() }
}

/**
 * The accessor that callers use on an AppModule instance; it reads the top-level property, so it
 * too builds a new Module on each call.
 */
public val AppModule.module: Module get() = io_pelledex_shared_di_AppModule

/*
 * Each Unit property below exists only to carry one MetaDefinition annotation, and its getter
 * returns Unit and does no work. The annotation gives the definition in value, the types it is
 * bound to in binds, any injected parameters as name:type pairs in dependencies, and the module it
 * belongs to in moduleTagId. JvmName fixes the name of the JVM class these properties compile
 * into.
 */
@file:JvmName("KoinMeta_3b7c8c84Kt")

package org.koin.ksp.generated

import org.koin.meta.annotations.MetaDefinition

// Metadata markers read by Koin's compile-time verification.

@MetaDefinition(binds = ["com.zallavia.common.repository.BaseRepository"], dependencies = ["api:io.pelledex.shared.api.VipApi"], moduleTagId = "d1l61o:IoPelledexSharedDiAppModule", value = "io.pelledex.shared.repository.VipRepository")
public val _KSP_ComZallaviaCommonRepositoryBaseRepository: Unit
    get() = Unit

/**
 * No dependencies entry is given, so nothing is recorded as injected into UserApi.
 */
@MetaDefinition(binds = ["io.pelledex.shared.api.ShBaseApi"], moduleTagId = "d1l61o:IoPelledexSharedDiAppModule", value = "io.pelledex.shared.api.UserApi")
public val _KSP_IoPelledexSharedApiShBaseApi: Unit
    get() = Unit

/**
 * Here value names a provider function rather than a class, and binds gives the type that
 * definition is registered as.
 */
@MetaDefinition(binds = ["io.pelledex.shared.base.model.AppCustomConfig"], moduleTagId = "d1l61o:IoPelledexSharedDiAppModule", value = "io.pelledex.shared.di.provideAppCustomConfig")
public val _KSP_IoPelledexSharedBaseModelAppCustomConfig: Unit
    get() = Unit

@MetaDefinition(binds = ["io.pelledex.shared.database.AppDatabase"], dependencies = ["contextWrapper:com.zallavia.common.di.ContextWrapper_Expect"], moduleTagId = "d1l61o:IoPelledexSharedDiAppModule", value = "io.pelledex.shared.di.provideDatabase")
public val _KSP_IoPelledexSharedDatabaseAppDatabase: Unit
    get() = Unit

/**
 * Property names come from the bound type with its dots dropped and _Expect removed, so
 * io.pelledex.shared.util.FileImportUtils_Expect becomes _KSP_IoPelledexSharedUtilFileImportUtils.
 */
@MetaDefinition(binds = ["io.pelledex.shared.util.FileImportUtils_Expect"], moduleTagId = "d1l61o:IoPelledexSharedDiAppModule", value = "io.pelledex.shared.di.provideFileImportUtils")
public val _KSP_IoPelledexSharedUtilFileImportUtils: Unit
    get() = Unit

@MetaDefinition(binds = ["io.pelledex.shared.util.LocationUtils_Expect"], moduleTagId = "d1l61o:IoPelledexSharedDiAppModule", value = "io.pelledex.shared.di.provideLocationUtils")
public val _KSP_IoPelledexSharedUtilLocationUtils: Unit
    get() = Unit

@MetaDefinition(binds = ["io.pelledex.shared.util.MediaUtils_Expect"], moduleTagId = "d1l61o:IoPelledexSharedDiAppModule", value = "io.pelledex.shared.di.provideMediaUtils")
public val _KSP_IoPelledexSharedUtilMediaUtils: Unit
    get() = Unit

@MetaDefinition(binds = ["io.pelledex.shared.util.PermissionUtils_Expect"], moduleTagId = "d1l61o:IoPelledexSharedDiAppModule", value = "io.pelledex.shared.di.providePermissionUtils")
public val _KSP_IoPelledexSharedUtilPermissionUtils: Unit
    get() = Unit

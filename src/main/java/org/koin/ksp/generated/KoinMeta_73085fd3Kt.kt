/*
 * Records the view model definitions of one module as MetaDefinition annotations on Unit
 * properties whose getters do nothing. Every marker here shares the same moduleTagId, binds
 * exactly one view model class, lists no dependencies, and names in value a function in
 * io.pelledex.shared.di. Each property name is built from the bound class. These properties share
 * a package with the other marker file, so a bound class repeated across the two files would
 * produce clashing top-level names.
 */
@file:JvmName("KoinMeta_73085fd3Kt")

package org.koin.ksp.generated

import org.koin.meta.annotations.MetaDefinition

// Metadata markers read by Koin's compile-time verification.

@MetaDefinition(binds = ["io.pelledex.shared.module.fake.vm.SetIconViewModel"], moduleTagId = "i66515:IoPelledexSharedDiViewModelModule_Actual", value = "io.pelledex.shared.di.setIconViewModel")
public val _KSP_IoPelledexSharedModuleFakeVmSetIconViewModel: Unit
    get() = Unit

/**
 * Here value and class differ only in the case of the first letter: mainViewModel against
 * MainViewModel.
 */
@MetaDefinition(binds = ["io.pelledex.shared.module.main.vm.MainViewModel"], moduleTagId = "i66515:IoPelledexSharedDiViewModelModule_Actual", value = "io.pelledex.shared.di.mainViewModel")
public val _KSP_IoPelledexSharedModuleMainVmMainViewModel: Unit
    get() = Unit

@MetaDefinition(binds = ["io.pelledex.shared.module.password.vm.PasswordViewModel"], moduleTagId = "i66515:IoPelledexSharedDiViewModelModule_Actual", value = "io.pelledex.shared.di.passwordViewModel")
public val _KSP_IoPelledexSharedModulePasswordVmPasswordViewModel: Unit
    get() = Unit

/**
 * The value function is playerPageViewModel while the bound class is PlayerViewModel, so the
 * property name follows the class, not the function.
 */
@MetaDefinition(binds = ["io.pelledex.shared.module.player.vm.PlayerViewModel"], moduleTagId = "i66515:IoPelledexSharedDiViewModelModule_Actual", value = "io.pelledex.shared.di.playerPageViewModel")
public val _KSP_IoPelledexSharedModulePlayerVmPlayerViewModel: Unit
    get() = Unit

/**
 * AboutViewModel sits directly in the profile package without a vm segment, and the property name
 * keeps that as ModuleProfileAboutViewModel.
 */
@MetaDefinition(binds = ["io.pelledex.shared.module.profile.AboutViewModel"], moduleTagId = "i66515:IoPelledexSharedDiViewModelModule_Actual", value = "io.pelledex.shared.di.aboutViewModel")
public val _KSP_IoPelledexSharedModuleProfileAboutViewModel: Unit
    get() = Unit

@MetaDefinition(binds = ["io.pelledex.shared.module.profile.vm.FeedbackViewModel"], moduleTagId = "i66515:IoPelledexSharedDiViewModelModule_Actual", value = "io.pelledex.shared.di.feedbackViewModel")
public val _KSP_IoPelledexSharedModuleProfileVmFeedbackViewModel: Unit
    get() = Unit

@MetaDefinition(binds = ["io.pelledex.shared.module.profile.vm.ProfileViewModel"], moduleTagId = "i66515:IoPelledexSharedDiViewModelModule_Actual", value = "io.pelledex.shared.di.profileViewModel")
public val _KSP_IoPelledexSharedModuleProfileVmProfileViewModel: Unit
    get() = Unit

@MetaDefinition(binds = ["io.pelledex.shared.module.splash.vm.SplashViewModel"], moduleTagId = "i66515:IoPelledexSharedDiViewModelModule_Actual", value = "io.pelledex.shared.di.splashViewModel")
public val _KSP_IoPelledexSharedModuleSplashVmSplashViewModel: Unit
    get() = Unit

@MetaDefinition(binds = ["io.pelledex.shared.module.video.vm.VideoViewModel"], moduleTagId = "i66515:IoPelledexSharedDiViewModelModule_Actual", value = "io.pelledex.shared.di.videoViewModel")
public val _KSP_IoPelledexSharedModuleVideoVmVideoViewModel: Unit
    get() = Unit

@MetaDefinition(binds = ["io.pelledex.shared.module.vip.vm.VipViewModel"], moduleTagId = "i66515:IoPelledexSharedDiViewModelModule_Actual", value = "io.pelledex.shared.di.vipViewModel")
public val _KSP_IoPelledexSharedModuleVipVmVipViewModel: Unit
    get() = Unit

@MetaDefinition(binds = ["io.pelledex.shared.module.wallpaper.vm.WallpaperViewModel"], moduleTagId = "i66515:IoPelledexSharedDiViewModelModule_Actual", value = "io.pelledex.shared.di.wallpaperViewModel")
public val _KSP_IoPelledexSharedModuleWallpaperVmWallpaperViewModel: Unit
    get() = Unit

/*
 * Registers each view model the app uses with Koin, obtaining every one from a single
 * ViewModelModule instance created when the module is built. Each factory ignores its parameters
 * and binds its result under a view model class as well. The extension property gives the same
 * module when reached through ViewModelModule.
 */
package org.koin.ksp.generated

import io.pelledex.shared.di.ViewModelModule
import io.pelledex.shared.module.fake.vm.SetIconViewModel
import io.pelledex.shared.module.main.vm.MainViewModel
import io.pelledex.shared.module.password.vm.PasswordViewModel
import io.pelledex.shared.module.player.vm.PlayerViewModel
import io.pelledex.shared.module.profile.AboutViewModel
import io.pelledex.shared.module.profile.vm.FeedbackViewModel
import io.pelledex.shared.module.profile.vm.ProfileViewModel
import io.pelledex.shared.module.splash.vm.SplashViewModel
import io.pelledex.shared.module.video.vm.VideoViewModel
import io.pelledex.shared.module.vip.vm.VipViewModel
import io.pelledex.shared.module.wallpaper.vm.WallpaperViewModel

import org.koin.core.module.Module
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Module
 */
val io_pelledex_shared_di_ViewModelModule : Module get() = module {
    // The getter runs this block on every read, so each Koin Module gets its own ViewModelModule,
    // which all eleven factories below share.
    val moduleInstance = ViewModelModule()
    viewModel { _ -> moduleInstance.aboutViewModel() } bind AboutViewModel::class
    viewModel { _ -> moduleInstance.feedbackViewModel() } bind FeedbackViewModel::class
    viewModel { _ -> moduleInstance.mainViewModel() } bind MainViewModel::class
    viewModel { _ -> moduleInstance.passwordViewModel() } bind PasswordViewModel::class
    // The factory method is named playerPageViewModel, but its result is bound as PlayerViewModel.
    viewModel { _ -> moduleInstance.playerPageViewModel() } bind PlayerViewModel::class
    viewModel { _ -> moduleInstance.profileViewModel() } bind ProfileViewModel::class
    viewModel { _ -> moduleInstance.setIconViewModel() } bind SetIconViewModel::class
    viewModel { _ -> moduleInstance.splashViewModel() } bind SplashViewModel::class
    viewModel { _ -> moduleInstance.videoViewModel() } bind VideoViewModel::class
    viewModel { _ -> moduleInstance.vipViewModel() } bind VipViewModel::class
    viewModel { _ -> moduleInstance.wallpaperViewModel() } bind WallpaperViewModel::class
}

/**
 * Delegates to the getter above, so each access builds a new Module rather than reusing one.
 */
val ViewModelModule.module : Module get() = io_pelledex_shared_di_ViewModelModule

/*
 * Registers the app's view models with Koin so screens can resolve them through dependency
 * injection.
 */
package io.pelledex.player.di

import io.pelledex.player.module.fake.vm.AppSetIconViewModel
import io.pelledex.player.module.player.vm.AppPlayerViewModel
import io.pelledex.player.module.profile.vm.AppFeedbackViewModel
import io.pelledex.player.module.splash.vm.AppSplashViewModel
import io.pelledex.player.module.video.vm.AppVideoViewModel
import io.pelledex.player.module.vip.vm.AppVipViewModel
import io.pelledex.player.module.wallpaper.AppWallpaperViewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Each view model is registered with factory, so Koin builds a new instance for every request
 * instead of sharing one. None of them takes constructor arguments.
 */
fun appViewModelModule(): Module = module {
    factory { AppSplashViewModel() }
    factory { AppVideoViewModel() }
    factory { AppWallpaperViewModel() }
    factory { AppSetIconViewModel() }
    factory { AppFeedbackViewModel() }
    factory { AppPlayerViewModel() }
    factory { AppVipViewModel() }
}

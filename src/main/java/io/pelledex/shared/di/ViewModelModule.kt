/*
 * Registers one ViewModel per screen with Koin. Every function carries @KoinViewModel, so KSP
 * generates a ViewModel definition for it, and the class is merged into the container through
 * AppModule's includes list. Each definition is produced by a no-argument constructor, so this
 * module injects nothing into the ViewModels. Koin resolves them by their return type, and the
 * function names play no part in that. Adding a screen takes one more annotated function of the
 * same shape.
 */
package io.pelledex.shared.di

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
import org.koin.android.annotation.KoinViewModel
import org.koin.core.annotation.Module

@Module
class ViewModelModule {

    /**
     * 启动流程 ViewModel
     */
    @KoinViewModel
    fun splashViewModel(): SplashViewModel = SplashViewModel()

    /**
     * 主页面 ViewModel
     */
    @KoinViewModel
    fun mainViewModel(): MainViewModel = MainViewModel()

    /**
     * 视频库 ViewModel
     */
    @KoinViewModel
    fun videoViewModel(): VideoViewModel = VideoViewModel()

    /**
     * 壁纸页 ViewModel
     */
    @KoinViewModel
    fun wallpaperViewModel(): WallpaperViewModel = WallpaperViewModel()

    /**
     * 个人中心 ViewModel
     */
    @KoinViewModel
    fun profileViewModel(): ProfileViewModel = ProfileViewModel()

    /**
     * 播放页 ViewModel
     */
    @KoinViewModel
    fun playerPageViewModel(): PlayerViewModel = PlayerViewModel()

    /**
     * VIP 会员页 ViewModel
     */
    @KoinViewModel
    fun vipViewModel(): VipViewModel = VipViewModel()

    /**
     * 密码设置页 ViewModel
     */
    @KoinViewModel
    fun passwordViewModel(): PasswordViewModel = PasswordViewModel()

    /**
     * 伪装软件页 ViewModel
     */
    @KoinViewModel
    fun setIconViewModel(): SetIconViewModel = SetIconViewModel()

    /**
     * 反馈页 ViewModel
     */
    @KoinViewModel
    fun feedbackViewModel(): FeedbackViewModel = FeedbackViewModel()

    /**
     * 关于我们 ViewModel
     */
    @KoinViewModel
    fun aboutViewModel(): AboutViewModel = AboutViewModel()
}

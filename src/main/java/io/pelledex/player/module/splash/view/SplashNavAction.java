/*
 * A no-argument action that captures the navigation controller and the splash view model. When
 * invoked, it calls openPrivacyAgreement for classId 0 or openPrivacyPolicy for any other value.
 */
package io.pelledex.player.module.splash.view;

import androidx.navigation.NavHostController;

import io.pelledex.player.module.splash.vm.AppSplashViewModel;

import kotlin.jvm.functions.Function0;

public final class SplashNavAction implements Function0 {
    // Selects which screen function this instance forwards to
    public final int classId;
    public final NavHostController $navController;
    public final AppSplashViewModel $viewModel;

    /**
     * Takes the controller first and the view model second, which is the order both screen
     * functions receive them in.
     */
    public SplashNavAction(NavHostController navController, AppSplashViewModel appSplashViewModel, int classId) {
        this.classId = classId;
        this.$navController = navController;
        this.$viewModel = appSplashViewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                return SplashScreenKt.openPrivacyAgreement(this.$navController, this.$viewModel);
            default:
                return SplashScreenKt.openPrivacyPolicy(this.$navController, this.$viewModel);
        }
    }
}

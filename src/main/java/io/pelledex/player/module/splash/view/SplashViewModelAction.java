/*
 * A no-argument action that holds only the splash view model and passes it to agreePrivacyPolicy
 * when classId is 0, or to finishActivity for any other value.
 */
package io.pelledex.player.module.splash.view;

import io.pelledex.player.module.splash.vm.AppSplashViewModel;

import kotlin.jvm.functions.Function0;

public final class SplashViewModelAction implements Function0 {
    // Selects which screen function this instance forwards to
    public final int classId;
    public final AppSplashViewModel $viewModel;

    public SplashViewModelAction(AppSplashViewModel appSplashViewModel, int classId) {
        this.classId = classId;
        this.$viewModel = appSplashViewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                return SplashScreenKt.agreePrivacyPolicy(this.$viewModel);
            default:
                return SplashScreenKt.finishActivity(this.$viewModel);
        }
    }
}

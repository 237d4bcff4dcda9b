/*
 * A no-argument callback that runs one navigation call on the captured NavHostController. Kind 0
 * calls IconScreenKt.navigateToSetIcon, kind 1 calls GuidePageKt.navigateToGuideDetail, and any
 * other kind calls GuidePageKt.navigateToPassword.
 */
package io.pelledex.player.module.fake.view;

import androidx.navigation.NavHostController;

import io.pelledex.player.module.guide.view.GuidePageKt;

import kotlin.jvm.functions.Function0;

public final class NavigationSupplier implements Function0 {
    // selects the navigation target
    public final int kind;
    public final NavHostController navController;

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return IconScreenKt.navigateToSetIcon(this.navController);
            case 1:
                return GuidePageKt.navigateToGuideDetail(this.navController);
            default:
                return GuidePageKt.navigateToPassword(this.navController);
        }
    }

    /**
     * Kind is not range-checked, so any value other than 0 or 1 reaches navigateToPassword.
     */
    public NavigationSupplier(NavHostController navController, int kind) {
        this.kind = kind;
        this.navController = navController;
    }
}

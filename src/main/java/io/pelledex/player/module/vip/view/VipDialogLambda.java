/*
 * Binds a view model and a fixed pay-item index into a Function0 that either selects or confirms
 * that item through VipDialogKt.
 */
package io.pelledex.player.module.vip.view;

import io.pelledex.player.module.vip.vm.AppVipViewModel;

import kotlin.jvm.functions.Function0;

public final class VipDialogLambda implements Function0 {
    // Selects which lambda body invoke() runs
    public final int type;
    public final AppVipViewModel viewModel;
    public final int index;

    /**
     * The index comes second and the selector last, opposite to field order; swapping them changes
     * both the item and the action without any error.
     */
    public VipDialogLambda(AppVipViewModel appVipViewModel, int i, int i2) {
        this.type = i2;
        this.viewModel = appVipViewModel;
        this.index = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.type) {
            case 0:
                return VipDialogKt.selectPayItem(this.viewModel, this.index);
            default:
                return VipDialogKt.confirmPayItem(this.viewModel, this.index);
        }
    }
}

/*
 * Gives the vip dialog two one-argument callbacks behind a single Function1: invoke() casts its
 * argument and passes it, with the captured view model, to a VipDialogKt function.
 */
package io.pelledex.player.module.vip.view;

import androidx.compose.runtime.DisposableEffectScope;

import io.pelledex.player.module.vip.vm.AppVipViewModel;
import io.pelledex.shared.module.vip.model.VipPayState;

import kotlin.jvm.functions.Function1;

public final class VipDialogCallback implements Function1 {
    // Selects which lambda body invoke() runs
    public final int type;
    public final AppVipViewModel viewModel;

    public VipDialogCallback(AppVipViewModel appVipViewModel, int i) {
        this.type = i;
        this.viewModel = appVipViewModel;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Selector 0 needs a DisposableEffectScope and any other value needs a VipPayState; the
        // wrong kind throws ClassCastException at the cast.
        switch (this.type) {
            case 0:
                return VipDialogKt.vipDialogDisposableEffect(this.viewModel, (DisposableEffectScope) obj);
            default:
                return VipDialogKt.onPayStateChanged(this.viewModel, (VipPayState) obj);
        }
    }
}

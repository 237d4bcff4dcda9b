/*
 * A no-argument click action that captures a row's Function1 callback and a State, then passes
 * both to callGeneralItemClick when classId is 0 or to callAccountItemClick for any other value.
 */
package io.pelledex.player.module.profile.view;

import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ProfileStateAction implements Function0 {
    // Selects which page function this instance forwards to
    public final int classId;
    public final State $isVip$delegate;
    public final Function1 $item;

    public ProfileStateAction(Function1 item, State isVipDelegate, int classId) {
        this.classId = classId;
        this.$item = item;
        this.$isVip$delegate = isVipDelegate;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                return ProfilePageKt.callGeneralItemClick(this.$item, this.$isVip$delegate);
            default:
                return ProfilePageKt.callAccountItemClick(this.$item, this.$isVip$delegate);
        }
    }
}

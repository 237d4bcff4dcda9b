/*
 * Supplies a three-argument composable block that depends only on a captured State, forwarding it
 * with the scope, Composer and changed flags to one of three renderers. classId 0 calls
 * renderContent in a BoxScope. classId 1 calls callAdFooterItem in a lazy list. Any other value
 * calls vipBanner from the deep home page, also in a lazy list.
 */
package io.pelledex.player.module.profile.view;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;

import io.pelledex.player.module.deephome.view.DeepHomePageKt;

import kotlin.jvm.functions.Function3;

public final class ProfileStateSectionLambda implements Function3 {
    // Selects which page function this instance forwards to
    public final int classId;
    public final State $isPremium$delegate;

    public ProfileStateSectionLambda(State state, int classId) {
        this.classId = classId;
        this.$isPremium$delegate = state;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.classId) {
            case 0:
                BoxScope boxScope = (BoxScope) obj;
                Composer composer = (Composer) obj2;
                int changed = ((Integer) obj3).intValue();
                return AboutScreen_ktKt.renderContent(this.$isPremium$delegate, boxScope, composer, changed);
            case 1:
                LazyItemScope lazyItemScope = (LazyItemScope) obj;
                Composer composer2 = (Composer) obj2;
                int changed2 = ((Integer) obj3).intValue();
                return ProfilePageKt.callAdFooterItem(this.$isPremium$delegate, lazyItemScope, composer2, changed2);
            default:
                LazyItemScope lazyItemScope2 = (LazyItemScope) obj;
                Composer composer3 = (Composer) obj2;
                int changed3 = ((Integer) obj3).intValue();
                return DeepHomePageKt.vipBanner(this.$isPremium$delegate, lazyItemScope2, composer3, changed3);
        }
    }
}

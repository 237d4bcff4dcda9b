/*
 * Supplies content for the settings sections of the profile page. It captures the setting list and
 * a click callback, and invoke forwards them along with the scope, Composer and changed flags that
 * Compose passes in. classIds 0 and 1 call the general and account item functions and expect a
 * LazyItemScope first. classId 2, and any higher value, call the account and general card
 * functions and expect a ColumnScope.
 */
package io.pelledex.player.module.profile.view;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class ProfileListItemLambda implements Function3 {
    // Selects which page function this instance forwards to
    public final int classId;
    public final Function1 $onItemClick;
    public final List $settingItems;

    /**
     * In this constructor's parameter order, classId sits between the list and the callback.
     */
    public ProfileListItemLambda(List settingItems, int classId, Function1 onItemClick) {
        this.classId = classId;
        this.$settingItems = settingItems;
        this.$onItemClick = onItemClick;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.classId) {
            case 0:
                LazyItemScope lazyItemScope = (LazyItemScope) obj;
                Composer composer = (Composer) obj2;
                int changed = ((Integer) obj3).intValue();
                return ProfilePageKt.callGeneralSettingsItem(this.$settingItems, this.$onItemClick, lazyItemScope, composer, changed);
            case 1:
                LazyItemScope lazyItemScope2 = (LazyItemScope) obj;
                Composer composer2 = (Composer) obj2;
                int changed2 = ((Integer) obj3).intValue();
                return ProfilePageKt.callAccountSettingsItem(this.$settingItems, this.$onItemClick, lazyItemScope2, composer2, changed2);
            case 2:
                ColumnScope columnScope = (ColumnScope) obj;
                Composer composer3 = (Composer) obj2;
                int changed3 = ((Integer) obj3).intValue();
                return ProfilePageKt.callAccountSettingsCard(this.$settingItems, this.$onItemClick, columnScope, composer3, changed3);
            // Any classId above 2 lands here; for example, 3 and 9 both call
            // callGeneralSettingsCard. The first argument must then be a ColumnScope, or the cast
            // throws ClassCastException.
            default:
                ColumnScope columnScope2 = (ColumnScope) obj;
                Composer composer4 = (Composer) obj2;
                int changed4 = ((Integer) obj3).intValue();
                return ProfilePageKt.callGeneralSettingsCard(this.$settingItems, this.$onItemClick, columnScope2, composer4, changed4);
        }
    }
}

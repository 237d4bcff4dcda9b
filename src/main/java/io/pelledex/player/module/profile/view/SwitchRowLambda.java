/*
 * Replays one of three switch-related composables when Compose calls it with a Composer and
 * changed flags. Each constructor fixes classId and decides what the shared $label slot holds.
 * classId 0 calls updateFeedbackLabel with a String, 1 calls updateAppSwitchWidget with a
 * Function1, and 2 calls appThemeUpdate with a Function2 content block.
 */
package io.pelledex.player.module.profile.view;

import androidx.compose.runtime.Composer;

import io.pelledex.player.theme.ThemeKt;
import io.pelledex.shared.base.ui.AppSwitchWidgetKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SwitchRowLambda implements Function2 {
    // Selects which function this instance forwards to
    public final int classId;
    /**
     * Holds a String for classId 0, a Function1 for 1 and a Function2 for 2; the cast in invoke
     * relies on that pairing.
     */
    public final Object $label;
    public final boolean $checked;
    public final boolean $enabled;
    /**
     * In every branch these two ints pass through unchanged as the fourth and fifth arguments,
     * just before the Composer.
     */
    public final int $updateSwitchRow;
    public final int $updateSwitchRow1;

    /**
     * Parameters come in the order label, the two ints, checked, enabled, while invoke passes
     * label, checked, enabled and then the two ints, so callers must match them by name and not by
     * position.
     */
    public SwitchRowLambda(String label, int updateSwitchRow, int updateSwitchRow1, boolean checked, boolean enabled) {
        this.classId = 0;
        this.$label = label;
        this.$checked = checked;
        this.$enabled = enabled;
        this.$updateSwitchRow = updateSwitchRow;
        this.$updateSwitchRow1 = updateSwitchRow1;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.classId) {
            case 0:
                Composer composer = (Composer) obj;
                int changed = ((Integer) obj2).intValue();
                return FeedbackScreenKt.updateFeedbackLabel((String) this.$label, this.$checked, this.$enabled, this.$updateSwitchRow, this.$updateSwitchRow1, composer, changed);
            case 1:
                Composer composer2 = (Composer) obj;
                int changed2 = ((Integer) obj2).intValue();
                return AppSwitchWidgetKt.updateAppSwitchWidget(this.$checked, (Function1) this.$label, this.$enabled, this.$updateSwitchRow, this.$updateSwitchRow1, composer2, changed2);
            default:
                Composer composer3 = (Composer) obj;
                int changed3 = ((Integer) obj2).intValue();
                return ThemeKt.appThemeUpdate(this.$checked, this.$enabled, (Function2) this.$label, this.$updateSwitchRow, this.$updateSwitchRow1, composer3, changed3);
        }
    }

    public SwitchRowLambda(boolean checked, Function1 onCheckedChange, boolean enabled, int updateSwitchRow, int updateSwitchRow1) {
        this.classId = 1;
        this.$checked = checked;
        this.$label = onCheckedChange;
        this.$enabled = enabled;
        this.$updateSwitchRow = updateSwitchRow;
        this.$updateSwitchRow1 = updateSwitchRow1;
    }

    public SwitchRowLambda(boolean checked, boolean enabled, Function2 content, int updateSwitchRow, int updateSwitchRow1) {
        this.classId = 2;
        this.$checked = checked;
        this.$enabled = enabled;
        this.$label = content;
        this.$updateSwitchRow = updateSwitchRow;
        this.$updateSwitchRow1 = updateSwitchRow1;
    }
}

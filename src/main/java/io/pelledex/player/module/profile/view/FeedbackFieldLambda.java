/*
 * Captures the arguments for one of two composable calls and replays them when Compose invokes it
 * with a Composer and changed flags. When classId is 0 it calls updateFeedbackInputField, and when
 * classId is 1 it calls invokeVideoItemWidget on the deep home page. Each constructor fixes
 * classId, and the loosely typed $label and $onValueChange slots hold whatever that constructor
 * was given.
 */
package io.pelledex.player.module.profile.view;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import io.pelledex.player.module.deephome.view.DeepHomePageKt;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class FeedbackFieldLambda implements Function2 {
    // Selects which page function this instance forwards to
    public final int classId;
    public final int $$changed;
    public final int $$changed1;
    /**
     * Holds a String label under classId 0 and a Modifier under classId 1.
     */
    public final Object $label;
    /**
     * Holds a Function1 value callback under classId 0 and a Function0 callback under classId 1.
     */
    public final Function $onValueChange;
    public final int $otherError;
    public final String $value;

    public FeedbackFieldLambda(String value, Function1 onValueChange, String label, int otherError, int changed, int changed1) {
        this.classId = 0;
        this.$value = value;
        this.$onValueChange = onValueChange;
        this.$label = label;
        this.$otherError = otherError;
        this.$$changed = changed;
        this.$$changed1 = changed1;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.classId) {
            case 0:
                Composer composer = (Composer) obj;
                int changed = ((Integer) obj2).intValue();
                // These casts hold because only the first constructor sets classId 0, and it
                // stores a String and a Function1 in these slots.
                return FeedbackScreenKt.updateFeedbackInputField(this.$value, (Function1) this.$onValueChange, (String) this.$label, this.$otherError, this.$$changed, this.$$changed1, composer, changed);
            default:
                Composer composer2 = (Composer) obj;
                int changed2 = ((Integer) obj2).intValue();
                return DeepHomePageKt.invokeVideoItemWidget(this.$value, (Modifier) this.$label, this.$otherError, (Function0) this.$onValueChange, this.$$changed, this.$$changed1, composer2, changed2);
        }
    }

    /**
     * Puts a Modifier and a Function0 into the label and callback slots and sets classId 1, so
     * invoke takes the default branch and casts to those types.
     */
    public FeedbackFieldLambda(String value, Modifier modifier, int otherError, Function0 onValueChange, int changed, int changed1) {
        this.classId = 1;
        this.$value = value;
        this.$label = modifier;
        this.$otherError = otherError;
        this.$onValueChange = onValueChange;
        this.$$changed = changed;
        this.$$changed1 = changed1;
    }
}

/*
 * A no-argument callback that passes a stored change handler and checked flag to a toggleChecked
 * helper chosen by kind: the one in AppCircleCheckboxKt or the one in AppSwitchWidgetKt. The
 * fields are fixed when the object is built, so every invoke passes the checked value captured
 * then.
 */
package io.pelledex.player.base.ui;

import io.pelledex.shared.base.ui.AppSwitchWidgetKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class CheckboxSwitchAction implements Function0 {
    // 0 forwards to the circle checkbox, anything else to the switch widget
    public final int kind;
    public final Function1 onCheckedChange;
    public final boolean checked;

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return AppCircleCheckboxKt.toggleChecked(this.onCheckedChange, this.checked);
            default:
                return AppSwitchWidgetKt.toggleChecked(this.onCheckedChange, this.checked);
        }
    }

    /**
     * The arguments come as kind, checked, handler, which is not the order the fields are declared
     * in.
     */
    public CheckboxSwitchAction(int kind, boolean checked, Function1 onCheckedChange) {
        this.kind = kind;
        this.onCheckedChange = onCheckedChange;
        this.checked = checked;
    }
}

/*
 * A Compose restart lambda that re-runs one of two composables with the action, changed mask and
 * defaults captured at construction. Kind 0 calls AppStateViewKt.emptyViewLambda2, and any other
 * kind calls the permission go-to-settings dialog restart. The composer and force arguments arrive
 * as Object and are cast to Composer and Integer before they are passed on.
 */
package io.pelledex.player.base.ui;

import androidx.compose.runtime.Composer;

import io.pelledex.player.module.player.view.PermissionGoToSettingsDialogKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PermissionDialogContent implements Function2 {
    // selects which composable this lambda restarts
    public final int kind;
    public final Function0 action;
    public final int changed;
    public final int defaults;

    @Override
    public final Object invoke(Object composer, Object force) {
        switch (this.kind) {
            case 0:
                return AppStateViewKt.emptyViewLambda2(this.action, this.changed, this.defaults, (Composer) composer, ((Integer) force).intValue());
            default:
                return PermissionGoToSettingsDialogKt.restartPermissionGoToSettingsDialog(this.action, this.changed, this.defaults, (Composer) composer, ((Integer) force).intValue());
        }
    }

    /**
     * Kind comes last here, after the three values that are passed through unchanged.
     */
    public PermissionDialogContent(Function0 action, int changed, int defaults, int kind) {
        this.kind = kind;
        this.action = action;
        this.changed = changed;
        this.defaults = defaults;
    }
}

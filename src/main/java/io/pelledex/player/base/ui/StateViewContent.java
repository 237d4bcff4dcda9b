/*
 * A restart lambda that re-runs one of three composables with the text, action and changed mask
 * captured at construction. Kind 0 calls appStateViewTextContent and kind 1 calls
 * emptyViewTextContent, both in AppStateViewKt. Any other kind calls the set-password success tip
 * dialog restart in the password module.
 */
package io.pelledex.player.base.ui;

import androidx.compose.runtime.Composer;

import io.pelledex.player.module.password.view.SetPasswordSuccessTipDialogKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class StateViewContent implements Function2 {
    // selects which composable this lambda restarts
    public final int kind;
    public final String text;
    public final Function0 action;
    public final int changed;

    @Override
    public final Object invoke(Object composer, Object force) {
        // Any kind other than 0 or 1, including negative values, goes to the dialog restart.
        switch (this.kind) {
            case 0:
                return AppStateViewKt.appStateViewTextContent(this.text, this.action, this.changed, (Composer) composer, ((Integer) force).intValue());
            case 1:
                return AppStateViewKt.emptyViewTextContent(this.text, this.action, this.changed, (Composer) composer, ((Integer) force).intValue());
            default:
                return SetPasswordSuccessTipDialogKt.restartSetPasswordSuccessTipDialog(this.text, this.action, this.changed, (Composer) composer, ((Integer) force).intValue());
        }
    }

    public StateViewContent(String text, Function0 action, int changed, int kind) {
        this.kind = kind;
        this.text = text;
        this.action = action;
        this.changed = changed;
    }
}

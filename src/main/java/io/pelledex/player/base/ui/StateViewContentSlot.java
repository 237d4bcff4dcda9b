/*
 * A restart lambda for the state view composables driven by an AppUiState. It stores the UI state,
 * an action, the changed mask and the defaults bit set. On invoke it passes them, with the cast
 * composer and force flag, to one of four AppStateViewKt entry points chosen by kind. The captured
 * values never change, so each invoke forwards the same arguments.
 */
package io.pelledex.player.base.ui;

import state.AppUiState;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class StateViewContentSlot implements Function2 {
    // selects which state view composable this lambda restarts
    public final int kind;
    public final AppUiState uiState;
    public final Function0 action;
    public final int changed;
    public final int defaults;

    @Override
    public final Object invoke(Object composer, Object force) {
        // Kinds 0, 1 and 2 map to lambdas 1, 3 and 5, and every other value maps to lambda 7.
        switch (this.kind) {
            case 0:
                return AppStateViewKt.appStateViewLambda1(this.uiState, this.action, this.changed, this.defaults, (Composer) composer, ((Integer) force).intValue());
            case 1:
                return AppStateViewKt.appStateViewLambda3(this.uiState, this.action, this.changed, this.defaults, (Composer) composer, ((Integer) force).intValue());
            case 2:
                return AppStateViewKt.appStateViewLambda5(this.uiState, this.action, this.changed, this.defaults, (Composer) composer, ((Integer) force).intValue());
            default:
                return AppStateViewKt.appStateViewLambda7(this.uiState, this.action, this.changed, this.defaults, (Composer) composer, ((Integer) force).intValue());
        }
    }

    /**
     * Kind is the last parameter, and the other four are stored exactly as given.
     */
    public StateViewContentSlot(AppUiState uiState, Function0 action, int changed, int defaults, int kind) {
        this.kind = kind;
        this.uiState = uiState;
        this.action = action;
        this.changed = changed;
        this.defaults = defaults;
    }
}

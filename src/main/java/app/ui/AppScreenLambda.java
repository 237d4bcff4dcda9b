/*
 * Captures the full argument list of one AppScreen call. When Compose restarts the recompose scope
 * holding this object, invoke calls AppScreenKt.AppScreen__AhRZro again with the same values and
 * the new composer. Nothing is changed after construction, so every replay sees the original
 * arguments.
 */
package app.ui;

import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;

import com.zallavia.common.vm.BaseViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class AppScreenLambda implements Function2 {
    public final Modifier modifier;
    public final Function2 topBar;
    public final Function2 bottomBar;
    public final Function2 snackbarHost;
    public final Function2 floatingActionButton;
    public final int floatingActionButtonPosition;
    public final Color containerColor;
    public final WindowInsets contentWindowInsets;
    /**
     * Held by reference and handed back on each replay, so the restarted screen receives the same
     * view-model instance the first call got.
     */
    public final BaseViewModel viewModel;
    public final Function0 callback;
    public final Function3 content;
    /**
     * changed and changed1 hold the caller's two change-flag words and defaults its bitmask of
     * defaulted arguments; they are stored so the replay passes the same information back.
     */
    public final int changed;
    public final int changed1;
    public final int defaults;

    public AppScreenLambda(final Modifier modifier, final Function2 topBar, final Function2 bottomBar, final Function2 snackbarHost, final Function2 floatingActionButton, final int floatingActionButtonPosition, final Color containerColor, final WindowInsets contentWindowInsets, final BaseViewModel viewModel, final Function0 callback, final Function3 content, final int changed, final int changed1, final int defaults) {
        this.modifier = modifier;
        this.topBar = topBar;
        this.bottomBar = bottomBar;
        this.snackbarHost = snackbarHost;
        this.floatingActionButton = floatingActionButton;
        this.floatingActionButtonPosition = floatingActionButtonPosition;
        this.containerColor = containerColor;
        this.contentWindowInsets = contentWindowInsets;
        this.viewModel = viewModel;
        this.callback = callback;
        this.content = content;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(final Object composer, final Object changedFlags) {
        // The changedFlags argument is never read. Bit 0 is set on the stored changed before
        // updateChangedFlags, changed1 goes through updateChangedFlags unmodified, and Unit is
        // returned whatever the call produced.
        AppScreenKt.AppScreen__AhRZro(this.modifier, this.topBar, this.bottomBar, this.snackbarHost, this.floatingActionButton, this.floatingActionButtonPosition, this.containerColor, this.contentWindowInsets, this.viewModel, this.callback, this.content, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 0x1), RecomposeScopeImplKt.updateChangedFlags(this.changed1), this.defaults);
        return Unit.INSTANCE;
    }
}

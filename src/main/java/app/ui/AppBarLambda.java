/*
 * Stores every argument of one top-app-bar call so that the call can be replayed when Compose
 * restarts the recompose scope that holds this object. Each constructor fixes variant and fills
 * the shared fields. invoke later switches on variant and forwards the fields with the new
 * composer: variant 0 goes to AppBars.AppBar_121YqSk and variant 1 to AppBarKt.q. The Object
 * fields primary and styling hold a different type in each variant. All fields are final, so every
 * replay repeats exactly the captured arguments.
 */
package app.ui;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.material3.AppBarKt;
import androidx.compose.material3.TopAppBarColors;
import androidx.compose.material3.TopAppBarScrollBehavior;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ColorFilter;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class AppBarLambda implements Function2 {
    // 0: the app's own AppBar, otherwise the Material3 top app bar
    public final int variant;
    /**
     * Holds the title String in variant 0 and a Function2 slot in variant 1; invoke casts it back
     * to the type its own variant stored.
     */
    public final Object primary;
    public final Function2 leading;
    /**
     * Holds a ColorFilter in variant 0 and an Alignment.Horizontal in variant 1.
     */
    public final Object styling;
    public final Modifier modifier;
    public final Function2 trailing;
    public final Function3 actions;
    public final float expandedHeight;
    public final WindowInsets windowInsets;
    public final TopAppBarColors colors;
    public final TopAppBarScrollBehavior scrollBehavior;
    public final PaddingValues contentPadding;
    /**
     * changed and changed1 are the caller's two change-flag words and defaults is its defaults
     * bitmask; they are kept so that the replay can hand them back.
     */
    public final int changed;
    public final int changed1;
    public final int defaults;

    /**
     * invoke passes the fields to AppBar_121YqSk in the same order as these parameters, so
     * reordering one means reordering the call too.
     */
    public AppBarLambda(final String primary, final Function2 leading, final ColorFilter styling, final Modifier modifier, final Function2 trailing, final Function3 actions, final float expandedHeight, final WindowInsets windowInsets, final TopAppBarColors colors, final TopAppBarScrollBehavior scrollBehavior, final PaddingValues contentPadding, final int changed, final int changed1, final int defaults) {
        this.variant = 0;
        this.primary = primary;
        this.leading = leading;
        this.styling = styling;
        this.modifier = modifier;
        this.trailing = trailing;
        this.actions = actions;
        this.expandedHeight = expandedHeight;
        this.windowInsets = windowInsets;
        this.colors = colors;
        this.scrollBehavior = scrollBehavior;
        this.contentPadding = contentPadding;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaults = defaults;
    }

    /**
     * Here leading and trailing come first, while primary and styling move to fourth and sixth
     * place, matching the argument order used in the variant-1 call.
     */
    public AppBarLambda(final Function2 leading, final Function2 trailing, final Modifier modifier, final Function2 primary, final Function3 actions, final Alignment.Horizontal styling, final float expandedHeight, final WindowInsets windowInsets, final TopAppBarColors colors, final TopAppBarScrollBehavior scrollBehavior, final PaddingValues contentPadding, final int changed, final int changed1, final int defaults) {
        this.variant = 1;
        this.leading = leading;
        this.trailing = trailing;
        this.modifier = modifier;
        this.primary = primary;
        this.actions = actions;
        this.styling = styling;
        this.expandedHeight = expandedHeight;
        this.windowInsets = windowInsets;
        this.colors = colors;
        this.scrollBehavior = scrollBehavior;
        this.contentPadding = contentPadding;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(final Object composer, final Object changedFlags) {
        // Only 0 and 1 are ever assigned, so the default branch serves exactly variant 1.
        switch (this.variant) {
            default: {
                // The incoming changedFlags is unboxed from Object to int and passed on beside the
                // raw stored flags, and the callee's result is returned as is.
                return AppBarKt.q(this.leading, this.trailing, this.modifier, (Function2) this.primary, this.actions, (Alignment.Horizontal) this.styling, this.expandedHeight, this.windowInsets, this.colors, this.scrollBehavior, this.contentPadding, this.changed, this.changed1, this.defaults, (Composer) composer, (int) changedFlags);
            }
            case 0: {
                // The incoming changedFlags is not read here. Bit 0 is set on changed before
                // updateChangedFlags, changed1 goes through updateChangedFlags without that bit,
                // and defaults is passed untouched.
                AppBars.AppBar_121YqSk((String) this.primary, this.leading, (ColorFilter) this.styling, this.modifier, this.trailing, this.actions, this.expandedHeight, this.windowInsets, this.colors, this.scrollBehavior, this.contentPadding, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 0x1), RecomposeScopeImplKt.updateChangedFlags(this.changed1), this.defaults);
                return Unit.INSTANCE;
            }
        }
    }
}

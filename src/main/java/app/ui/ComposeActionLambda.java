/*
 * Captures the arguments of one of six composable calls so that the call can be replayed when
 * Compose restarts the recompose scope holding this object. Each constructor has its own
 * parameter-type sequence and fixes variant to one value from 0 to 5, spreading its arguments over
 * the shared Object fields. invoke switches on variant, casts the fields back and forwards them
 * with the new composer. Variant 0 calls the app's AppPage. Variants 1 to 5 call
 * ContextMenuUiKt.h, AppBarDslKt.a, CheckboxKt.g, ExposedDropdownMenuBoxScope.f and
 * IconButtonKt.o.
 */
package app.ui;

import androidx.compose.foundation.ScrollState;
import androidx.compose.foundation.contextmenu.ContextMenuColors;
import androidx.compose.foundation.contextmenu.ContextMenuUiKt;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.material3.AppBarDslKt;
import androidx.compose.material3.AppBarMenuState;
import androidx.compose.material3.CheckboxColors;
import androidx.compose.material3.CheckboxKt;
import androidx.compose.material3.ExposedDropdownMenuBoxScope;
import androidx.compose.material3.IconButtonColors;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.state.ToggleableState;

import com.zallavia.common.vm.BaseViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ComposeActionLambda implements Function2 {
    // selects which composable is recomposed; the Object fields hold different types per variant
    public final int variant;
    /**
     * By variant: Alignment (0), String (1), AppBarMenuState (2), ToggleableState (3),
     * ExposedDropdownMenuBoxScope (4), IconButtonColors (5).
     */
    public final Object subject;
    public final Modifier modifier;
    public final boolean enabled;
    /**
     * By variant: BaseViewModel (0), ContextMenuColors (1), Shape (2), CheckboxColors (3),
     * ScrollState (4), MutableInteractionSource (5).
     */
    public final Object options;
    /**
     * Holds a Function0 in every variant except 2, where it carries IconButtonColors instead.
     */
    public final Object callback;
    /**
     * Holds a Function3 in variants 0, 1 and 4, a MutableInteractionSource in 2 and 3, and a
     * Function2 in 5.
     */
    public final Object slot;
    /**
     * changed is the caller's single change-flag word and defaults its defaulted-argument bitmask;
     * no variant here needs a second flag word.
     */
    public final int changed;
    public final int defaults;

    /**
     * The Alignment lands in subject and the BaseViewModel in options; case 0 casts them back and
     * passes them as AppPage's second and fourth arguments.
     */
    public ComposeActionLambda(final Modifier modifier, final Alignment subject, final boolean enabled, final BaseViewModel options, final Function0 callback, final Function3 slot, final int changed, final int defaults) {
        this.variant = 0;
        this.modifier = modifier;
        this.subject = subject;
        this.enabled = enabled;
        this.options = options;
        this.callback = callback;
        this.slot = slot;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * IconButtonColors travels in callback and MutableInteractionSource in slot, which is why case
     * 2 casts those two fields differently from every other variant.
     */
    public ComposeActionLambda(final AppBarMenuState subject, final Modifier modifier, final boolean enabled, final Shape options, final IconButtonColors callback, final MutableInteractionSource slot, final int changed, final int defaults) {
        this.variant = 2;
        this.subject = subject;
        this.modifier = modifier;
        this.enabled = enabled;
        this.options = options;
        this.callback = callback;
        this.slot = slot;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * The scope object itself is stored in subject and passed first in case 4, ahead of enabled
     * and the callback.
     */
    public ComposeActionLambda(final ExposedDropdownMenuBoxScope subject, final boolean enabled, final Function0 callback, final Modifier modifier, final ScrollState options, final Function3 slot, final int changed, final int defaults) {
        this.variant = 4;
        this.subject = subject;
        this.enabled = enabled;
        this.callback = callback;
        this.modifier = modifier;
        this.options = options;
        this.slot = slot;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Variant 5 has no case label; invoke reaches it through the default branch, which is only
     * correct while no constructor assigns a value above 5.
     */
    public ComposeActionLambda(final Function0 callback, final Modifier modifier, final boolean enabled, final IconButtonColors subject, final MutableInteractionSource options, final Function2 slot, final int changed, final int defaults) {
        this.variant = 5;
        this.callback = callback;
        this.modifier = modifier;
        this.enabled = enabled;
        this.subject = subject;
        this.options = options;
        this.slot = slot;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * The String goes in subject, and the callback is the last captured argument here, so case 1
     * passes slot before callback.
     */
    public ComposeActionLambda(final String subject, final boolean enabled, final ContextMenuColors options, final Modifier modifier, final Function3 slot, final Function0 callback, final int changed, final int defaults) {
        this.variant = 1;
        this.subject = subject;
        this.enabled = enabled;
        this.options = options;
        this.modifier = modifier;
        this.slot = slot;
        this.callback = callback;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Mirrors the checkbox argument order: state, click callback, modifier, enabled, colors, then
     * the interaction source kept in slot.
     */
    public ComposeActionLambda(final ToggleableState subject, final Function0 callback, final Modifier modifier, final boolean enabled, final CheckboxColors options, final MutableInteractionSource slot, final int changed, final int defaults) {
        this.variant = 3;
        this.subject = subject;
        this.callback = callback;
        this.modifier = modifier;
        this.enabled = enabled;
        this.options = options;
        this.slot = slot;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(final Object composer, final Object changedFlags) {
        // Variants 1 to 5 pass the stored changed and defaults unchanged, unbox the incoming
        // changedFlags to int, and return the callee's result directly.
        switch (this.variant) {
            default: {
                return IconButtonKt.o((Function0) this.callback, this.modifier, this.enabled, (IconButtonColors) this.subject, (MutableInteractionSource) this.options, (Function2) this.slot, this.changed, this.defaults, (Composer) composer, (int) changedFlags);
            }
            case 4: {
                return ExposedDropdownMenuBoxScope.f((ExposedDropdownMenuBoxScope) this.subject, this.enabled, (Function0) this.callback, this.modifier, (ScrollState) this.options, (Function3) this.slot, this.changed, this.defaults, (Composer) composer, (int) changedFlags);
            }
            case 3: {
                return CheckboxKt.g((ToggleableState) this.subject, (Function0) this.callback, this.modifier, this.enabled, (CheckboxColors) this.options, (MutableInteractionSource) this.slot, this.changed, this.defaults, (Composer) composer, (int) changedFlags);
            }
            case 2: {
                return AppBarDslKt.a((AppBarMenuState) this.subject, this.modifier, this.enabled, (Shape) this.options, (IconButtonColors) this.callback, (MutableInteractionSource) this.slot, this.changed, this.defaults, (Composer) composer, (int) changedFlags);
            }
            case 1: {
                return ContextMenuUiKt.h((String) this.subject, this.enabled, (ContextMenuColors) this.options, this.modifier, (Function3) this.slot, (Function0) this.callback, this.changed, this.defaults, (Composer) composer, (int) changedFlags);
            }
            case 0: {
                // Only this branch ignores changedFlags, sets bit 0 on changed and runs it through
                // updateChangedFlags; defaults is passed as stored and Unit is returned.
                AppPageKt.AppPage(this.modifier, (Alignment) this.subject, this.enabled, (BaseViewModel) this.options, (Function0) this.callback, (Function3) this.slot, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 0x1), this.defaults);
                return Unit.INSTANCE;
            }
        }
    }
}

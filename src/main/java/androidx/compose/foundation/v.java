/*
 * Packs one of four composable calls into a three-argument function object, chosen by a kind
 * stored at construction. Each instance keeps three object captures and one boolean. invoke takes
 * the Composer and an int from its second and third arguments, casts the captures to the types the
 * chosen target needs and passes its first argument as a Modifier in most branches, or as an
 * IntList in the time picker branch.
 */
package androidx.compose.foundation;

import androidx.collection.IntList;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.selection.ToggleableKt;
import androidx.compose.foundation.text.TextFieldScrollKt;
import androidx.compose.foundation.text.TextFieldScrollerPosition;
import androidx.compose.material3.AnalogTimePickerState;
import androidx.compose.material3.TimePickerColors;
import androidx.compose.material3.TimePickerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusManager;
import androidx.compose.ui.semantics.Role;
import androidx.compose.ui.state.ToggleableState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

// Composable lambdas; a selects the call made by invoke
public final class v implements Function3 {
    /**
     * 0 to 2 pick a matching case; 3, which one constructor fixes, and any other value fall to the
     * TimePickerKt.z call.
     */
    public final int a;
    public final Object e;
    public final boolean b;
    public final Object c;
    public final Object d;

    /**
     * General form for kinds such as 1 (ToggleableState in e) and 2 (scroller position,
     * OverscrollEffect and interaction source in e, c and d).
     */
    public v(
            int kind,
            Object first,
            Object second,
            Object third,
            boolean clickable) {
        this.a = kind;

        this.e = first;
        this.b = clickable;
        this.c = second;
        this.d = third;
    }

    /**
     * Fixed to kind 3, so invoke uses the default branch; the state goes into c and the focus
     * manager into d.
     */
    public v(TimePickerColors colors, AnalogTimePickerState state, boolean clickable, FocusManager focusManager) {
        this.a = 3;

        this.e = colors;
        this.c = state;
        this.b = clickable;
        this.d = focusManager;
    }

    /**
     * Fixed to kind 0, which forwards the flag, text, role and callback ahead of the Modifier.
     */
    public v(boolean clickable, String text, Role role, Function0 callback) {
        this.a = 0;

        this.b = clickable;
        this.e = text;
        this.c = role;
        this.d = callback;
    }

    @Override
    public Object invoke(Object o1, Object o2, Object o3) {
        Composer composer = (Composer) o2;
        int ch = (Integer) o3;

        switch (a) {
            case 0:
                return ClickableKt.b(b, (String) e, (Role) c,
                        (Function0) d, (Modifier) o1, composer, ch);
            case 1:
                return ToggleableKt.a((ToggleableState) e, b, (Role) c,
                        (Function0) d, (Modifier) o1, composer, ch);
            case 2:
                return TextFieldScrollKt.b((TextFieldScrollerPosition) e, b, (OverscrollEffect) c,
                        (MutableInteractionSource) d, (Modifier) o1, composer, ch);
            default:
                // Unlike the other branches, o1 is passed as the second argument rather than just
                // before the Composer, and the boolean comes after the picker state.
                return TimePickerKt.z((TimePickerColors) e,
                        (IntList) o1, (AnalogTimePickerState) c, b, (FocusManager) d, composer, ch);
        }
    }
}

/*
 * Packs one of two composable calls into a three-argument function object, chosen by the kind each
 * constructor fixes. Both constructors fill the same eight capture fields, but in different
 * arrangements. invoke takes the Composer and an int from its second and third arguments and
 * forwards the captures plus its first argument, which becomes the target's Modifier or Function2
 * depending on the branch.
 */
package androidx.compose.foundation;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.material3.SearchBarDefaults;
import androidx.compose.material3.TextFieldColors;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.semantics.Role;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

// Composable lambdas; a selects the call made by invoke
public final class t_2 implements Function3 {
    /**
     * 0 selects the ClickableKt.c call; any other value, including the 1 set by the first
     * constructor, selects SearchBarDefaults.b.
     */
    public final int a;
    public final String b;
    public final boolean c;
    public final Object e;
    public final Object f;
    /**
     * Typed as Function so it can hold a Function2 for the search bar branch or a Function0 for
     * the clickable branch.
     */
    public final Function g;
    public final Function h;
    public final Object i;
    public final boolean d;

    /**
     * Sets kind 1, so invoke takes the default branch, which expects three Function2 values in f,
     * g and h.
     */
    public t_2(
            String text,
            boolean enabled,
            MutableInteractionSource interactionSource,
            Function2 first,
            Function2 second,
            Function2 third,
            TextFieldColors colors,
            boolean checked) {
        this.a = 1;

        this.b = text;
        this.c = enabled;
        this.e = interactionSource;
        this.f = first;
        this.g = second;
        this.h = third;
        this.i = colors;
        this.d = checked;
    }

    /**
     * Sets kind 0; the role goes into f and the label into e, and invoke reads them back from
     * those fields in that order.
     */
    public t_2(
            boolean clickable,
            String text,
            Role role,
            Function0 first,
            Function0 second,
            Function0 third,
            String label,
            boolean checked) {
        this.a = 0;

        this.c = clickable;
        this.b = text;
        this.f = role;
        this.e = label;
        this.g = first;
        this.h = second;
        this.d = checked;
        this.i = third;
    }

    @Override
    public Object invoke(Object o1, Object o2, Object o3) {
        // The first argument is left uncast until a branch decides its type.
        Composer composer = (Composer) o2;
        int ch = (Integer) o3;

        switch (a) {
            case 0:
                return ClickableKt.c(c, b, (Role) f, (String) e,
                        (Function0) g, (Function0) h, d, (Function0) i, (Modifier) o1, composer, ch);
            default: {
                return SearchBarDefaults.b(b, c, (MutableInteractionSource) e,
                        (Function2) f, (Function2) g, (Function2) h,
                        (TextFieldColors) i, d, (Function2) o1, composer, ch);
            }
        }
    }
}

/*
 * Packs one of two composable calls into a three-argument function object, chosen by the kind each
 * constructor fixes. Seven captures sit in shared Object and boolean fields whose types depend on
 * the kind. invoke takes the Composer and an int from its second and third arguments, casts the
 * captures back and passes its first argument as a Modifier or a BoxScope, depending on the
 * branch.
 */
package androidx.compose.foundation;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.semantics.Role;
import androidx.navigation.NavHostController;

import io.pelledex.player.module.deephome.view.DeepHomePageKt;
import io.pelledex.player.module.guide.model.GuideItem;
import io.pelledex.player.module.player.vm.AppPlayerViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

// Composable lambdas; a selects the call made by invoke
public final class u implements Function3 {
    /**
     * 0 selects ClickableKt.d; any other value, including the 1 set by the view-model constructor,
     * selects DeepHomePageKt.deepHomeBoxContent.
     */
    public final int a;
    public final Object c;
    /**
     * Holds the enabled flag for kind 1 and the clickable flag for kind 0; both branches forward
     * it as a plain boolean.
     */
    public final boolean b;
    public final Object d;
    public final Object e;
    public final Object f;
    public final Object g;
    public final Object h;

    /**
     * Sets kind 1; the three State values go into d, g and h, and invoke passes them in that order
     * around the controller and guide item.
     */
    public u(
            AppPlayerViewModel viewModel,
            boolean enabled,
            State firstState,
            NavHostController navController,
            GuideItem guideItem,
            State secondState,
            State thirdState) {
        this.a = 1;

        this.c = viewModel;
        this.b = enabled;
        this.d = firstState;
        this.e = navController;
        this.f = guideItem;
        this.g = secondState;
        this.h = thirdState;
    }

    /**
     * Sets kind 0; the label is stored in d and the role in e, and invoke passes the role before
     * the label.
     */
    public u(
            boolean clickable,
            String text,
            Role role,
            Function0 first,
            Function0 second,
            Function0 third,
            String label) {
        this.a = 0;

        this.b = clickable;
        this.c = text;
        this.e = role;
        this.d = label;
        this.f = first;
        this.g = second;
        this.h = third;
    }

    @Override
    public Object invoke(Object o1, Object o2, Object o3) {
        Composer composer = (Composer) o2;
        int ch = (Integer) o3;

        switch (a) {
            case 0:
                // Here o1 is cast to Modifier, while the default branch treats the same argument
                // as a BoxScope.
                return ClickableKt.d(b, (String) c, (Role) e,
                        (String) d, (Function0) f, (Function0) g,
                        (Function0) h, (Modifier) o1, composer, ch);
            default: {
                return DeepHomePageKt.deepHomeBoxContent((AppPlayerViewModel) c, b,
                        (State) d, (NavHostController) e,
                        (GuideItem) f, (State) g, (State) h,
                        (BoxScope) o1, composer, ch);
            }
        }
    }
}

/*
 * Packs one of eighteen composable calls into a two-argument function object that a Composer can
 * run later, with the call picked by the kind stored at construction. Each instance holds three
 * captured objects and an int, placed into fields by one of four constructors that each arrange
 * their arguments differently. invoke reads the Composer and an int from its two arguments, casts
 * the captured objects to the types the chosen target expects, forwards everything and returns the
 * target's result. All fields are final, so an instance replays the same call with the same
 * captured values every time it is invoked.
 */
package androidx.compose.foundation;

import android.view.View;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession;
import androidx.compose.foundation.text.contextmenu.internal.DefaultTextContextMenuDropdownProvider_androidKt;
import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProviderKt;
import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuDataProvider;
import androidx.compose.foundation.text.selection.AndroidSelectionHandles_androidKt;
import androidx.compose.foundation.text.selection.OffsetProvider;
import androidx.compose.material3.ExposedDropdownMenu_androidKt;
import androidx.compose.material3.SegmentedButtonKt;
import androidx.compose.material3.TimePickerDialogDefaults;
import androidx.compose.material3.TimePickerDialogKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.runtime.retain.RetainedValuesStoreRegistry;
import androidx.compose.runtime.saveable.SaveableStateHolder;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.unit.Density;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.compose.LifecycleEffectKt;
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope;
import androidx.lifecycle.compose.LifecycleStartStopEffectScope;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.compose.NavBackStackEntryProviderKt;

import io.pelledex.player.module.guide.view.GuideDetailScreenKt;
import io.pelledex.player.module.password.view.PasswordInputBoxesKt;
import io.pelledex.player.module.player.view.RestorePrivateFileTipDialogKt;
import io.pelledex.player.module.video.view.VideoListScreenKt;
import io.pelledex.player.module.vip.view.VipDialogKt;
import io.pelledex.shared.module.player.model.FileData;
import io.pelledex.shared.module.vip.model.PayItem;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function5;

// Composable lambdas; a selects the call made by invoke, b is passed on as its int argument
public final class s implements Function2 {
    /**
     * Branch selector for invoke: 0 through 16 pick a matching case, and any other value falls to
     * the default branch that calls VipDialogKt.recomposePayItem.
     */
    public final int a;
    /**
     * Captured argument whose type depends on a; if it does not match what the selected branch
     * casts to, invoke throws ClassCastException.
     */
    public final Object c;
    public final Object d;
    public final Object e;
    /**
     * Forwarded unchanged to every target just before the Composer, except in case 6 where it
     * comes before the String argument.
     */
    public final int b;

    /**
     * General form: the caller gives the kind directly, and first, second and third land in c, d
     * and e in that order. Note that changed comes before kind here; swapping them would select a
     * different branch and misplace the int.
     */
    public s(int changed, int kind, Object first, Object second, Object third) {
        this.a = kind;
        this.c = first;
        this.d = second;
        this.e = third;
        this.b = changed;
    }

    /**
     * Stores text in d and target in c, which fits branches that read a String from d, such as 0
     * (Modifier in c, Function1 in e), 13 (String in c) and 15 (Function0 in c and e).
     */
    public s(String text, Object target, Function function, int changed, int kind) {
        this.a = kind;
        this.d = text;
        this.c = target;
        this.e = function;
        this.b = changed;
    }

    /**
     * Fixed to kind 14, whose branch reads the label from d, the callback from e and the
     * FocusRequester from c, matching these assignments.
     */
    public s(String text, Function1 callback, FocusRequester focusRequester, int changed) {
        this.a = 14;
        this.d = text;
        this.e = callback;
        this.c = focusRequester;
        this.b = changed;
    }

    /**
     * Fixed to kind 6; its branch passes the callback from e first, the modifier second, then b,
     * then the text from d.
     */
    public s(Function0 callback, Modifier modifier, int changed, String text) {
        this.a = 6;
        this.e = callback;
        this.c = modifier;
        this.b = changed;
        this.d = text;
    }

    @Override
    public Object invoke(Object o1, Object o2) {
        // The first argument must be a Composer and the second a boxed Integer; unboxing a null
        // second argument throws NullPointerException.
        Composer composer = (Composer) o1;
        int ch = (Integer) o2;

        // Each branch casts c, d and e independently, so the same field can hold a Modifier in one
        // kind and a String or a function in another.
        switch (a) {
            case 0: {
                Modifier mod = (Modifier) c;
                String description = (String) d;
                Function1 f1 = (Function1) e;
                return CanvasKt.a(mod, description, f1, b, composer, ch);
            }
            case 1: {
                TextContextMenuSession session = (TextContextMenuSession) c;
                TextContextMenuDataProvider dataProvider = (TextContextMenuDataProvider) d;
                Function0 f0 = (Function0) e;
                return DefaultTextContextMenuDropdownProvider_androidKt.d(session, dataProvider, f0, b, composer, ch);
            }
            case 2: {
                ProvidableCompositionLocal local = (ProvidableCompositionLocal) c;
                Function5 function5 = (Function5) d;
                Function2 function2 = (Function2) e;
                return BasicTextContextMenuProviderKt.f(local, function5, function2, b, composer, ch);
            }
            case 3: {
                OffsetProvider op = (OffsetProvider) c;
                Alignment alignment = (Alignment) d;
                Function2 f = (Function2) e;
                return AndroidSelectionHandles_androidKt.c(op, alignment, f, b, composer, ch);
            }
            case 4: {
                View v = (View) c;
                Density density = (Density) d;
                Function0 f0 = (Function0) e;
                return ExposedDropdownMenu_androidKt.c(v, density, f0, b, composer, ch);
            }
            case 5: {
                Function2 f1 = (Function2) c;
                Function2 f2 = (Function2) d;
                PaddingValues pv = (PaddingValues) e;
                return SegmentedButtonKt.d(f1, f2, pv, b, composer, ch);
            }
            case 6: {
                Function0 f1 = (Function0) e;
                Modifier mod = (Modifier) c;
                String s0 = (String) d;
                return TimePickerDialogDefaults.d(f1, mod, b, s0, composer, ch);
            }
            case 7: {
                Function2 f1 = (Function2) c;
                Function2 f2 = (Function2) d;
                Function3 f3 = (Function3) e;
                return TimePickerDialogKt.g(f1, f2, f3, b, composer, ch);
            }
            case 8: {
                ComposableLambdaImpl thisCl = (ComposableLambdaImpl) c;
                // The captured ComposableLambdaImpl is passed as the first argument, while d and e
                // go through uncast as plain objects.
                return ComposableLambdaImpl.l(thisCl, d, e, b, composer, ch);
            }
            case 9: {
                RetainedValuesStoreRegistry reg = (RetainedValuesStoreRegistry) c;
                Function2 f2 = (Function2) e;
                // Only c and e are cast here; d is forwarded as a plain object.
                return RetainedValuesStoreRegistry.b(reg, d, f2, b, composer, ch);
            }
            case 10: {
                LifecycleOwner lo = (LifecycleOwner) c;
                LifecycleResumePauseEffectScope scope = (LifecycleResumePauseEffectScope) d;
                Function1 f1 = (Function1) e;
                return LifecycleEffectKt.a(lo, scope, f1, b, composer, ch);
            }
            case 11: {
                LifecycleOwner lo = (LifecycleOwner) c;
                LifecycleStartStopEffectScope scope = (LifecycleStartStopEffectScope) d;
                Function1 f1 = (Function1) e;
                return LifecycleEffectKt.f(lo, scope, f1, b, composer, ch);
            }
            case 12: {
                NavBackStackEntry entry = (NavBackStackEntry) c;
                SaveableStateHolder stateHolder = (SaveableStateHolder) d;
                Function2 content = (Function2) e;
                return NavBackStackEntryProviderKt.c(entry, stateHolder, content, b, composer, ch);
            }
            case 13: {
                String catName = (String) d;
                // Unlike the other String branches, both c and d hold Strings here, and d is
                // passed first.
                String title = (String) c;
                Function3 f = (Function3) e;
                return GuideDetailScreenKt.recomposeGuideDetailSection(catName, title, f, b, composer, ch);
            }
            case 14: {
                String label = (String) d;
                Function1 cb = (Function1) e;
                FocusRequester fr = (FocusRequester) c;
                return PasswordInputBoxesKt.PasswordInputBoxes(label, cb, fr, b, composer, ch);
            }
            case 15: {
                String title = (String) d;
                // Both callbacks are Function0, taken from c and e, with the title from d passed
                // ahead of them.
                Function0 f2 = (Function0) c;
                Function0 f3 = (Function0) e;
                return RestorePrivateFileTipDialogKt.RestorePrivateFileTipDialog(title, f2, f3, b, composer, ch);
            }
            case 16: {
                Modifier main = (Modifier) c;
                FileData fileData = (FileData) d;
                Function0 disp = (Function0) e;
                return VideoListScreenKt.recomposeFileItem(main, fileData, disp, b, composer, ch);
            }
            // Catches kind 17 as well as any other value outside 0 to 16, so an unexpected kind
            // reaches this call instead of failing in the switch.
            default: {
                Modifier main = (Modifier) c;
                PayItem payment = (PayItem) d;
                Function0 disp = (Function0) e;
                return VipDialogKt.recomposePayItem(main, payment, disp, b, composer, ch);
            }
        }
    }
}

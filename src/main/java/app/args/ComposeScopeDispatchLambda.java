/*
 * Captures two values and flags, with no key, and when invoked with a Composer and an Integer
 * replays one of twenty composable calls chosen by kind. Each branch casts the captured values to
 * its call's parameter types and forwards flags, followed by p1 as Composer and p2 as Integer. The
 * two constructors fill the same final fields and differ only in whether flags comes before or
 * after extra. A kind whose captured values have the wrong types fails with ClassCastException
 * only when invoke runs.
 */
package app.args;

import android.content.Context;

import androidx.compose.animation.core.Transition;
import androidx.compose.foundation.CanvasKt;
import androidx.compose.foundation.contextmenu.ContextMenuColors;
import androidx.compose.foundation.contextmenu.ContextMenuScope;
import androidx.compose.foundation.lazy.layout.LazyLayoutItemContentFactoryKt;
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalContext;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.runtime.internal.ComposableLambdaNImpl;
import androidx.compose.runtime.retain.LocalRetainedValuesStoreKt;
import androidx.compose.runtime.retain.RetainedValuesStore;
import androidx.compose.runtime.saveable.SaveableStateHolder;
import androidx.compose.ui.Modifier;
import androidx.navigation.compose.DialogHostKt;
import androidx.navigation.compose.NavBackStackEntryProviderKt;

import io.pelledex.player.module.fake.model.AppIcon;
import io.pelledex.player.module.fake.view.SetIconScreenKt;
import io.pelledex.player.module.player.view.DeleteSoucreFileTipDialogKt;
import io.pelledex.player.module.player.view.PlayerPageKt;
import io.pelledex.player.module.profile.view.ProfilePageKt;
import io.pelledex.player.module.wallpaper.view.WallpaperListScreenKt;
import io.pelledex.shared.base.ui.AppBottomSheetDialogKt;
import io.pelledex.shared.module.player.model.FileData;
import io.pelledex.shared.module.player.model.PlayFileTypeItem;
import io.pelledex.shared.module.profile.model.SettingItem;

import java.util.Collection;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import org.koin.compose.KoinApplicationKt;
import org.koin.compose.scope.KoinScopeKt;
import org.koin.core.KoinApplication;
import org.koin.core.scope.Scope;

/** Composable restart lambda with two captured values; {@code kind} selects which call is made. */
public final class ComposeScopeDispatchLambda implements Function2 {
    /**
     * Values 0 to 18 have their own case; every other value runs the KoinScopeKt call.
     */
    public final int kind;
    /**
     * Untyped captured values; their real types depend on kind, as the casts in invoke show.
     */
    public final Object target, extra;
    /**
     * Forwarded unchanged by every branch: first in case 2, second in cases 4 and 9, and third
     * everywhere else.
     */
    public final int flags;

    /**
     * Order target, flags, extra, kind; the later constructor swaps flags and extra.
     */
    public ComposeScopeDispatchLambda(Object target, int flags, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.flags = flags;
        this.extra = extra;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // Unlike the other dispatch classes, there is no key, so each call takes exactly three
        // captured-derived arguments before the Composer.
        switch (kind) {
            case 0: return KoinApplicationKt.p((KoinApplication) target, (Function2) extra, flags, (Composer) p1, (Integer) p2);
            // extra is forwarded uncast, so any object is accepted in that position.
            case 1: return Transition.a((Transition) target, extra, flags, (Composer) p1, (Integer) p2);
            // Argument order is reversed against the fields: flags first, then extra as Function1,
            // then target as Modifier.
            case 2: return CanvasKt.c(flags, (Function1) extra, (Modifier) target, (Composer) p1, (Integer) p2);
            case 3: return ContextMenuScope.b((ContextMenuScope) target, (ContextMenuColors) extra, flags, (Composer) p1, (Integer) p2);
            case 4: return LazyLayoutItemContentFactoryKt.b((LazyLayoutItemProvider) target, flags, extra, (Composer) p1, (Integer) p2);
            // Takes a single ProvidedValue; kind 6 needs an array, and a single value given there
            // fails the array cast.
            case 5: return CompositionLocalKt.a((ProvidedValue) target, (Function2) extra, flags, (Composer) p1, (Integer) p2);
            case 6: return CompositionLocalKt.c((ProvidedValue[]) target, (Function2) extra, flags, (Composer) p1, (Integer) p2);
            case 7: return CompositionLocalKt.b((CompositionLocalContext) target, (Function2) extra, flags, (Composer) p1, (Integer) p2);
            // extra is forwarded uncast here, while in case 9 the roles change: target must be an
            // Object array and extra the ComposableLambdaNImpl.
            case 8: return ComposableLambdaImpl.o((ComposableLambdaImpl) target, extra, flags, (Composer) p1, (Integer) p2);
            case 9: return ComposableLambdaNImpl.a((Object[]) target, flags, (ComposableLambdaNImpl) extra, (Composer) p1, (Integer) p2);
            case 10: return LocalRetainedValuesStoreKt.a((RetainedValuesStore) target, (Function2) extra, flags, (Composer) p1, (Integer) p2);
            // Both captured values are collections: target must be a List and extra any
            // Collection.
            case 11: return DialogHostKt.e((List) target, (Collection) extra, flags, (Composer) p1, (Integer) p2);
            case 12: return NavBackStackEntryProviderKt.b((SaveableStateHolder) target, (Function2) extra, flags, (Composer) p1, (Integer) p2);
            case 13: return SetIconScreenKt.recomposeAppIconItem((AppIcon) target, (Function0) extra, flags, (Composer) p1, (Integer) p2);
            // Needs an android Context in extra and a List in target.
            case 14: return DeleteSoucreFileTipDialogKt.recomposeDeleteSoucreFileTipDialog((List) target, (Context) extra, flags, (Composer) p1, (Integer) p2);
            case 15: return PlayerPageKt.recomposePlayFileTypeItem((PlayFileTypeItem) target, (Function2) extra, flags, (Composer) p1, (Integer) p2);
            case 16: return ProfilePageKt.recomposeSettingItem((SettingItem) target, (Function0) extra, flags, (Composer) p1, (Integer) p2);
            case 17: return WallpaperListScreenKt.recomposeWallpaperItem((FileData) target, (Function0) extra, flags, (Composer) p1, (Integer) p2);
            // target here is a Function0 and extra a Function3, the reverse of the pattern in
            // cases 13, 16 and 17.
            case 18: return AppBottomSheetDialogKt.recomposeAppBottomSheetDialog((Function0) target, (Function3) extra, flags, (Composer) p1, (Integer) p2);
            // Covers kind 19 and every value outside 0 to 18.
            default: return KoinScopeKt.a((Scope) target, (Function2) extra, flags, (Composer) p1, (Integer) p2);
        }
    }

    /**
     * Order target, extra, flags, kind; otherwise identical to the first constructor.
     */
    public ComposeScopeDispatchLambda(Object target, Object extra, int flags, int kind) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
        this.flags = flags;
    }
}

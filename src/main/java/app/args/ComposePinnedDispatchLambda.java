/*
 * Captures three values plus flags and key and, when invoked with a Composer and an Integer,
 * replays one of fifteen composable calls chosen by kind. Each branch casts the captured values to
 * the types its call expects, and the argument order differs between calls, so the same field can
 * land in different positions. Three constructors fill the same final fields; they differ only in
 * parameter order and in whether kind is fixed. A kind whose captured values have the wrong types
 * is not caught until invoke runs, where a cast throws ClassCastException.
 */
package app.args;

import androidx.compose.foundation.contextmenu.ContextMenuColors;
import androidx.compose.foundation.contextmenu.ContextMenuUiKt;
import androidx.compose.foundation.lazy.layout.LazyLayoutItemContentFactoryKt;
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider;
import androidx.compose.foundation.lazy.layout.LazyLayoutPinnableItemKt;
import androidx.compose.foundation.lazy.layout.LazyLayoutPinnedItemList;
import androidx.compose.foundation.text.contextmenu.internal.AndroidTextContextMenuToolbarProvider_androidKt;
import androidx.compose.material3.internal.AccessibilityServiceStateProvider_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.compose.LifecycleEffectKt;
import androidx.navigation.NavGraph;
import androidx.navigation.NavHostController;
import androidx.navigation.compose.NavHostKt;

import io.pelledex.player.base.ui.AppIconWidgetKt;
import io.pelledex.player.base.ui.AppStateViewKt;
import io.pelledex.player.base.ui.NotPermissionTipViewKt;
import io.pelledex.player.module.password.view.PasswordScreenKt;
import io.pelledex.player.module.password.view.ValidatePasswordScreenKt;
import io.pelledex.player.module.wallpaper.view.WallpaperListScreenKt;
import io.pelledex.shared.module.password.model.UsePasswordType;
import io.pelledex.shared.module.player.vm.PlayerViewModel;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import org.koin.compose.KoinApplicationKt;
import org.koin.core.logger.Level;
import org.koin.dsl.KoinConfiguration;

/** Composable restart lambda with three captured values; {@code kind} selects which call is made. */
public final class ComposePinnedDispatchLambda implements Function2 {
    /**
     * Values 0 to 13 have their own case; every other value runs the WallpaperListScreenKt call.
     */
    public final int kind;
    /**
     * Untyped captured values; most branches cast them, so their real types depend on kind.
     */
    public final Object target, second, third;
    /**
     * Both are always passed through unchanged; no branch adjusts flags before forwarding it.
     */
    public final int flags, key;

    /**
     * Always builds kind 4; target stays a plain Object because case 4 forwards it without a cast.
     */
    public ComposePinnedDispatchLambda(Object target, int flags, LazyLayoutPinnedItemList second, Function2 third, int key) {
        this.kind = 4;
        this.target = target;
        this.flags = flags;
        this.second = second;
        this.third = third;
        this.key = key;
    }

    /**
     * Differs from the next constructor only in placing flags after second rather than after
     * third.
     */
    public ComposePinnedDispatchLambda(Object target, Object second, int flags, Object third, int key, int kind) {
        this.kind = kind;
        this.target = target;
        this.second = second;
        this.flags = flags;
        this.third = third;
        this.key = key;
    }

    /**
     * Same fields as the previous constructor, with flags following all three captured values.
     */
    public ComposePinnedDispatchLambda(Object target, Object second, Object third, int flags, int key, int kind) {
        this.kind = kind;
        this.target = target;
        this.second = second;
        this.third = third;
        this.flags = flags;
        this.key = key;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // Cases 3, 4 and 12 place flags differently from the rest: after second in case 3, right
        // after target in case 4, and before third in case 12. Key always directly precedes the
        // Composer, and p2 is always cast to Integer.
        switch (kind) {
            case 0: return KoinApplicationKt.a((KoinConfiguration) target, (Level) second, (Function2) third, flags, key, (Composer) p1, (Integer) p2);
            case 1: return ContextMenuUiKt.f((ContextMenuColors) target, (Modifier) second, (Function3) third, flags, key, (Composer) p1, (Integer) p2);
            case 2: return ContextMenuUiKt.c((Modifier) target, (ContextMenuColors) second, (Function1) third, flags, key, (Composer) p1, (Integer) p2);
            // second is forwarded uncast, so any object is accepted in that position.
            case 3: return LazyLayoutItemContentFactoryKt.a((LazyLayoutItemProvider) target, second, flags, third, key, (Composer) p1, (Integer) p2);
            // target is forwarded uncast, matching the constructor that fixes kind 4.
            case 4: return LazyLayoutPinnableItemKt.b(target, flags, (LazyLayoutPinnedItemList) second, (Function2) third, key, (Composer) p1, (Integer) p2);
            case 5: return AndroidTextContextMenuToolbarProvider_androidKt.b((Modifier) target, (Function1) second, (Function2) third, flags, key, (Composer) p1, (Integer) p2);
            case 6: return AccessibilityServiceStateProvider_androidKt.a((LifecycleOwner) target, (Function1) second, (Function0) third, flags, key, (Composer) p1, (Integer) p2);
            case 7: return LifecycleEffectKt.q((Lifecycle.Event) target, (LifecycleOwner) second, (Function0) third, flags, key, (Composer) p1, (Integer) p2);
            case 8: return NavHostKt.v((NavHostController) target, (NavGraph) second, (Modifier) third, flags, key, (Composer) p1, (Integer) p2);
            // second is cast to Integer; that cast succeeds on null, so a null value reaches the
            // callee unchanged.
            case 9: return AppIconWidgetKt.recomposeAppIconWidget((String) target, (Integer) second, (Modifier) third, flags, key, (Composer) p1, (Integer) p2);
            case 10: return AppStateViewKt.recomposeAppStateView((String) target, (String) second, (Function0) third, flags, key, (Composer) p1, (Integer) p2);
            case 11: return NotPermissionTipViewKt.recomposeNotPermissionTipView((Modifier) target, (String) second, (Function0) third, flags, key, (Composer) p1, (Integer) p2);
            case 12: return PasswordScreenKt.recomposePasswordInput((String) target, (String) second, flags, (Modifier) third, key, (Composer) p1, (Integer) p2);
            // All three captured values are cast here, the third to the PasswordViewModel in the
            // shared password module.
            case 13: return ValidatePasswordScreenKt.recomposeValidatePasswordScreen((UsePasswordType) target, (ViewModelStoreOwner) second, (io.pelledex.shared.module.password.vm.PasswordViewModel) third, flags, key, (Composer) p1, (Integer) p2);
            // Covers kind 14 and every value outside 0 to 13.
            default: return WallpaperListScreenKt.recomposeWallpaperList((Modifier) target, (PlayerViewModel) second, (List) third, flags, key, (Composer) p1, (Integer) p2);
        }
    }
}

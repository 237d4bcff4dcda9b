package ads.view;

import androidx.compose.material3.IconKt;
import androidx.compose.material3.LoadingIndicatorKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ImageBitmap;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.graphics.vector.ImageVector;

import com.zallavia.adsdk.view.AdSplashViewKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Restartable composable call whose three untyped slots, long value, changed flags and defaults
 * mask are cast differently for each selector. Selector 0 is built from a callback, a long and two
 * Function3 values, and re-enters AdSplashView after setting bit 0 of the changed flags. Selectors
 * 1 to 3 forward an ImageVector, ImageBitmap or Painter, together with a String, Modifier and
 * long, to IconKt.c, IconKt.d and IconKt.f. Selector 4 is built from a callback, Modifier, long
 * and List, and forwards them to LoadingIndicatorKt.b. In cases 1 to 4 the raw changed value, the
 * composer and the incoming int pass through unchanged.
 */
public final class SplashLoadingComposable implements Function2 {
    public final Object first;
    public final Object second;
    public final Object third;
    /**
     * Every selector uses this value; in case 0 it is passed to AdSplashView right after the
     * callback.
     */
    public final long longValue;
    public final int changed;
    public final int defaults;
    public final int selector;

    /**
     * Only this constructor can produce selectors 1 to 3. It puts content, text and modifier into
     * slots first to third, so the content type must match the selector or the casts in invoke
     * throw ClassCastException.
     */
    public SplashLoadingComposable(Object content, String str, Modifier modifier, long j, int changed, int defaults, int selector) {
        this.selector = selector;
        this.first = content;
        this.second = str;
        this.third = modifier;
        this.longValue = j;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Slot order differs here: second and third hold the two Function3 values, not a String and a
     * Modifier.
     */
    public SplashLoadingComposable(Function0 function0, long j, Function3 function3, Function3 function32, int changed, int defaults) {
        this.selector = 0;
        this.first = function0;
        this.longValue = j;
        this.second = function3;
        this.third = function32;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Fixes selector 4, which takes the default branch, with the callback in first, the Modifier
     * in second and the List in third.
     */
    public SplashLoadingComposable(Function0 function0, Modifier modifier, long j, List list, int changed, int defaults) {
        this.selector = 4;
        this.first = function0;
        this.second = modifier;
        this.longValue = j;
        this.third = list;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object p, Object p2) {
        switch (this.selector) {
            case 0:
                Function0 function0 = (Function0) this.first;
                Function3 function3 = (Function3) this.second;
                Function3 function32 = (Function3) this.third;
                Composer composer = (Composer) p;
                ((Integer) p2).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                AdSplashViewKt.AdSplashView(function0, this.longValue, function3, function32, composer, updateChangedFlags, this.defaults);
                return Unit.INSTANCE;
            case 1:
                return IconKt.c(
                        (ImageVector) this.first,
                        (String) this.second,
                        (Modifier) this.third,
                        this.longValue,
                        this.changed,
                        this.defaults,
                        (Composer) p,
                        ((Integer) p2).intValue());
            case 2:
                return IconKt.d((ImageBitmap) this.first, (String) this.second, (Modifier) this.third, this.longValue, this.changed, this.defaults, (Composer) p, ((Integer) p2).intValue());
            case 3:
                return IconKt.f((Painter) this.first, (String) this.second, (Modifier) this.third, this.longValue, this.changed, this.defaults, (Composer) p, ((Integer) p2).intValue());
            default:
                return LoadingIndicatorKt.b((Function0) this.first, (Modifier) this.second, this.longValue, (List) this.third, this.changed, this.defaults, (Composer) p, ((Integer) p2).intValue());
        }
    }
}

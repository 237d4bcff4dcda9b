/*
 * Restartable composable call carrying a Modifier, a text, changed flags and a defaults mask.
 * Selector 0 is fixed by the four-argument constructor and re-enters AdFeedView after setting bit
 * 0 of the changed flags. Selectors 1 and 2 hand every captured value, plus the composer and the
 * incoming int, to the no-data and section-title helpers. The second constructor takes the
 * selector explicitly and stores the same fields from a different argument order.
 */
package ads.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.zallavia.adsdk.view.AdFeedViewKt;

import io.pelledex.player.base.ui.AppNoDataKt;
import io.pelledex.player.base.ui.AppSectionTitleWidgetKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FeedComposable implements Function2 {
    public final Modifier modifier;
    public final String text;
    public final int changed;
    public final int defaults;
    public final int selector;

    public FeedComposable(Modifier modifier, String str, int changed, int defaults) {
        this.selector = 0;
        this.modifier = modifier;
        this.text = str;
        this.changed = changed;
        this.defaults = defaults;
    }

    public FeedComposable(int changed, String str, Modifier modifier, int defaults, int selector) {
        this.selector = selector;
        this.text = str;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object p, Object p2) {
        switch (this.selector) {
            case 0:
                Composer composer = (Composer) p;
                ((Integer) p2).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                AdFeedViewKt.AdFeedView(this.modifier, this.text, composer, updateChangedFlags, this.defaults);
                return Unit.INSTANCE;
            case 1:
                // Unlike case 0, no updateChangedFlags call is made here, and the caller's int is
                // forwarded instead of being discarded; the same holds for the default branch.
                return AppNoDataKt.invokeAppNoData(this.text, this.modifier, this.changed, this.defaults, (Composer) p, ((Integer) p2).intValue());
            default:
                return AppSectionTitleWidgetKt.invokeAppSectionTitleWidget(this.text, this.modifier, this.changed, this.defaults, (Composer) p, ((Integer) p2).intValue());
        }
    }
}

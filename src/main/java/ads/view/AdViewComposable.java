/*
 * Restarts one of four ad composables with a captured TTFeedAd, Modifier and interaction listener,
 * so Compose can re-run that composable's scope on recomposition. Every branch ignores the
 * incoming int, sets bit 0 on the saved changed flags, runs them through updateChangedFlags and
 * passes the defaults mask on unchanged. The selector is final, so one instance always restarts
 * the same view.
 */
package ads.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AdViewComposable implements Function2 {
    public final TTFeedAd ad;
    public final Modifier modifier;
    public final TTNativeAd.AdInteractionListener listener;
    public final int changed;
    public final int defaults;
    /**
     * 0 restarts the large view, 1 the small one and 2 the vertical one; any other value,
     * negatives included, restarts the video view.
     */
    public final int selector;

    public AdViewComposable(TTFeedAd ad, Modifier modifier, TTNativeAd.AdInteractionListener listener, int changed, int defaults, int selector) {
        this.selector = selector;
        this.ad = ad;
        this.modifier = modifier;
        this.listener = listener;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object p, Object p2) {
        switch (this.selector) {
            case 0: {
                Composer composer = (Composer) p;
                ((Integer) p2).intValue();
                // For example, changed = 6 becomes 7 before updateChangedFlags adjusts it for the
                // restarted call; the same step is repeated in each branch.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                LargeAdViewKt.LargeAdView(this.ad, this.modifier, this.listener, composer, updateChangedFlags, this.defaults);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) p;
                ((Integer) p2).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                SmallAdComposables.SmallAdView(this.ad, this.modifier, this.listener, composer, updateChangedFlags, this.defaults);
                return Unit.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer) p;
                ((Integer) p2).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                VerticalAdViews.VerticalAdView(this.ad, this.modifier, this.listener, composer, updateChangedFlags, this.defaults);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) p;
                ((Integer) p2).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                VideoAdKt.VideoAdView(this.ad, this.modifier, this.listener, composer, updateChangedFlags, this.defaults);
                return Unit.INSTANCE;
            }
        }
    }
}

/*
 * Replays one of three composables that take similar arguments. classIds 0 and 1 call
 * recomposeFilmStripCore and its WithFlags variant with an image list, and classId 2 draws
 * AdFeedPage around a content block. The nine-argument constructor takes classId from its caller
 * and stores the list in $content. The eight-argument constructor fixes classId at 2 and stores a
 * Function2 there.
 */
package io.pelledex.player.module.splash.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.zallavia.adsdk.view.AdFeedPageKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FilmStripAdLambda implements Function2 {
    // Selects which function this instance forwards to
    public final int classId;
    public final boolean $flag;
    public final int $$changed;
    public final int $$default1;
    /**
     * Holds a List under classIds 0 and 1 and a Function2 under classId 2.
     */
    public final Object $content;
    public final float $spacing;
    public final float $speed;
    public final float $tileWidth;
    public final Modifier $modifier;

    /**
     * classId must be 0 or 1 here, because any other value reaches the branch that casts the
     * stored list to Function2, which throws ClassCastException.
     */
    public FilmStripAdLambda(List images, Modifier modifier, float tileWidth, float spacing, float speed, int changed, boolean flag, int defaultFlags, int classId) {
        this.classId = classId;
        this.$content = images;
        this.$modifier = modifier;
        this.$tileWidth = tileWidth;
        this.$spacing = spacing;
        this.$speed = speed;
        this.$$changed = changed;
        this.$flag = flag;
        this.$$default1 = defaultFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.classId) {
            case 0:
                List list = (List) this.$content;
                Composer composer = (Composer) obj;
                int changed = ((Integer) obj2).intValue();
                return FilmStripMarqueeKt.recomposeFilmStripCore(list, this.$modifier, this.$tileWidth, this.$spacing, this.$speed, this.$$changed, this.$flag, this.$$default1, composer, changed);
            case 1:
                List list2 = (List) this.$content;
                Composer composer2 = (Composer) obj;
                int changed2 = ((Integer) obj2).intValue();
                return FilmStripMarqueeKt.recomposeFilmStripCoreWithFlags(list2, this.$modifier, this.$tileWidth, this.$spacing, this.$speed, this.$$changed, this.$flag, this.$$default1, composer2, changed2);
            default:
                Function2 function2 = (Function2) this.$content;
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).intValue();
                // This branch builds its flags from the stored $$changed and not from obj2; for
                // example, a stored 6 becomes 7 before updateChangedFlags adjusts it.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                AdFeedPageKt.AdFeedPage_VxB0X1c(this.$modifier, this.$tileWidth, this.$spacing, this.$flag, this.$speed, function2, composer3, updateChangedFlags, this.$$default1);
                // The ad page call's result is not returned, so this branch supplies Unit.INSTANCE
                // as the Object that Function2 requires.
                return Unit.INSTANCE;
        }
    }

    public FilmStripAdLambda(Modifier modifier, float tileWidth, float spacing, boolean flag, float speed, Function2 content, int changed, int defaultFlags) {
        this.classId = 2;
        this.$modifier = modifier;
        this.$tileWidth = tileWidth;
        this.$spacing = spacing;
        this.$flag = flag;
        this.$speed = speed;
        this.$content = content;
        this.$$changed = changed;
        this.$$default1 = defaultFlags;
    }
}

/*
 * Replays the splash film strip marquee with a captured image list, modifier, tile width, spacing,
 * speed and three int flags. It calls recomposeFilmStripMarqueeReverse when classId is 0 and
 * recomposeFilmStripMarquee for any other value. Both branches pass identical arguments, so
 * classId alone separates them.
 */
package io.pelledex.player.module.splash.view;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.jvm.functions.Function2;

public final class FilmStripLambda implements Function2 {
    // Selects which marquee function this instance forwards to
    public final int classId;
    public final int $$default;
    public final int $$changed;
    public final Modifier $modifier;
    public final float $spacing;
    public final float $speed;
    public final float $tileWidth;
    public final List $images;
    public final int $$changed1;

    /**
     * The three ints arrive as changed, default and changed1, and invoke forwards them in that
     * same order, followed by the Composer and the flags that Compose supplies.
     */
    public FilmStripLambda(List images, Modifier modifier, float tileWidth, float spacing, float speed, int changed, int defaultFlags, int changed1, int classId) {
        this.classId = classId;
        this.$images = images;
        this.$modifier = modifier;
        this.$tileWidth = tileWidth;
        this.$spacing = spacing;
        this.$speed = speed;
        this.$$changed = changed;
        this.$$default = defaultFlags;
        this.$$changed1 = changed1;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.classId) {
            case 0:
                Composer composer = (Composer) obj;
                int changed = ((Integer) obj2).intValue();
                return FilmStripMarqueeKt.recomposeFilmStripMarqueeReverse(this.$images, this.$modifier, this.$tileWidth, this.$spacing, this.$speed, this.$$changed, this.$$default, this.$$changed1, composer, changed);
            // For example, classId 1 and classId 4 both take this recomposeFilmStripMarquee path.
            default:
                Composer composer2 = (Composer) obj;
                int changed2 = ((Integer) obj2).intValue();
                return FilmStripMarqueeKt.recomposeFilmStripMarquee(this.$images, this.$modifier, this.$tileWidth, this.$spacing, this.$speed, this.$$changed, this.$$default, this.$$changed1, composer2, changed2);
        }
    }
}

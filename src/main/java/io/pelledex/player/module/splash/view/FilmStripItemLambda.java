/*
 * Produces one film strip tile for each lazy list index. Compose calls invoke with the item scope,
 * the index, a Composer and changed flags, and invoke forwards these, with the captured items,
 * tile width, spacing and speed, to filmStripItemContent.
 */
package io.pelledex.player.module.splash.view;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;

import java.util.List;

import kotlin.jvm.functions.Function4;

public final class FilmStripItemLambda implements Function4 {
    public final List $items;
    public final float $tileWidth;
    public final float $spacing;
    public final float $speed;

    /**
     * The constructor takes tile width before the list, while the forwarded call takes the list
     * first.
     */
    public FilmStripItemLambda(float tileWidth, List items, float spacing, float speed) {
        this.$items = items;
        this.$tileWidth = tileWidth;
        this.$spacing = spacing;
        this.$speed = speed;
    }

    @Override // kotlin.jvm.functions.Function4
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        LazyItemScope lazyItemScope = (LazyItemScope) obj;
        int index = ((Integer) obj2).intValue();
        Composer composer = (Composer) obj3;
        int changed = ((Integer) obj4).intValue();
        return FilmStripMarqueeKt.filmStripItemContent(this.$items, this.$tileWidth, this.$spacing, this.$speed, lazyItemScope, index, composer, changed);
    }
}

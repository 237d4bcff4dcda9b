/*
 * A restart lambda for the image preview and player page composables, which share one parameter
 * list: modifier, items, index, callback, changed mask and defaults. Kinds 0 and 1 call the two
 * ImagePreviewPageKt entry points, kind 2 calls playerPageContent, and any other kind calls
 * playerPageUpdate. The two constructors take the same values in different orders but fill the
 * same fields, so invoke behaves the same whichever one built the object.
 */
package io.pelledex.player.module.base.view;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import io.pelledex.player.module.player.view.PlayerPageKt;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PreviewPageContent implements Function2 {
    // selects which page composable this lambda restarts
    public final int kind;
    public final Modifier modifier;
    public final List items;
    public final int index;
    public final Function1 callback;
    public final int changed;
    public final int defaults;

    @Override
    public final Object invoke(Object composer, Object force) {
        Modifier modifier = this.modifier;
        List items = this.items;
        int index = this.index;
        Function1 callback = this.callback;
        int changed = this.changed;
        int defaults = this.defaults;
        // Every branch passes identical arguments and only the target differs, so any new kind
        // needs a target with this same signature.
        switch (this.kind) {
            case 0:
                return ImagePreviewPageKt.imagePreviewPageRecompose(modifier, items, index, callback, changed, defaults, (Composer) composer, ((Integer) force).intValue());
            case 1:
                return ImagePreviewPageKt.imagePreviewPageUpdate(modifier, items, index, callback, changed, defaults, (Composer) composer, ((Integer) force).intValue());
            case 2:
                return PlayerPageKt.playerPageContent(modifier, items, index, callback, changed, defaults, (Composer) composer, ((Integer) force).intValue());
            default:
                return PlayerPageKt.playerPageUpdate(modifier, items, index, callback, changed, defaults, (Composer) composer, ((Integer) force).intValue());
        }
    }

    public PreviewPageContent(Modifier modifier, List items, int index, Function1 callback, int changed, int defaults, int kind) {
        this.kind = kind;
        this.modifier = modifier;
        this.items = items;
        this.index = index;
        this.callback = callback;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * This constructor fills the same fields as the first one, but it takes the modifier after the
     * callback instead of first.
     */
    public PreviewPageContent(List items, int index, Function1 callback, Modifier modifier, int changed, int defaults, int kind) {
        this.kind = kind;
        this.items = items;
        this.index = index;
        this.callback = callback;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }
}

/*
 * An item-content lambda shared by two lists. The image pager builds each page through
 * ImagePreviewPageKt.imagePagerContent, and the video list builds each row through
 * VideoListScreenKt.renderRow. Five captured values sit in untyped fields whose meaning depends on
 * kind, and each constructor sets its own kind. On invoke, the fields are cast back to the types
 * the chosen target expects.
 */
package io.pelledex.player.module.base.view;

import G4.G_2;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.foundation.pager.PagerScope;
import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableState;
import androidx.navigation.NavHostController;

import io.pelledex.player.module.player.vm.AppPlayerViewModel;
import io.pelledex.player.module.video.view.VideoListScreenKt;
import io.pelledex.player.module.video.vm.AppVideoViewModel;

import java.util.List;

import kotlin.jvm.functions.Function4;

public final class PagerOrVideoListContent implements Function4 {
    // 0 renders an image pager page, 1 renders a video list row
    public final int kind;
    /**
     * This field holds the PagerState for kind 0 and the AppVideoViewModel for kind 1, and the
     * next three Object fields share slots the same way.
     */
    public final Object stateOrViewModel;
    public final List items;
    public final Object scopeOrPlayerModel;
    public final Object floatStateOrList;
    public final Object stateOrNavController;

    @Override
    public final Object invoke(Object scope, Object index, Object composer, Object changed) {
        // Index and changed must be boxed Integers, and scope is cast to PagerScope for pages and
        // to LazyItemScope for rows.
        switch (this.kind) {
            case 0:
                return ImagePreviewPageKt.imagePagerContent((PagerState) this.stateOrViewModel, this.items, (G_2) this.scopeOrPlayerModel, (MutableFloatState) this.floatStateOrList, (MutableState) this.stateOrNavController, (PagerScope) scope, ((Integer) index).intValue(), (Composer) composer, ((Integer) changed).intValue());
            default:
                return VideoListScreenKt.renderRow(this.items, (AppVideoViewModel) this.stateOrViewModel, (AppPlayerViewModel) this.scopeOrPlayerModel, (List) this.floatStateOrList, (NavHostController) this.stateOrNavController, (LazyItemScope) scope, ((Integer) index).intValue(), (Composer) composer, ((Integer) changed).intValue());
        }
    }

    /**
     * This pager constructor always sets kind 0.
     */
    public PagerOrVideoListContent(PagerState pagerState, List list, G_2 scopeHolder, MutableFloatState mutableFloatState, MutableState mutableState) {
        this.kind = 0;
        this.stateOrViewModel = pagerState;
        this.items = list;
        this.scopeOrPlayerModel = scopeHolder;
        this.floatStateOrList = mutableFloatState;
        this.stateOrNavController = mutableState;
    }

    /**
     * This video list constructor always sets kind 1, and the second List goes into the field the
     * pager form uses for its MutableFloatState.
     */
    public PagerOrVideoListContent(List list, AppVideoViewModel appVideoViewModel, AppPlayerViewModel appPlayerViewModel, List otherList, NavHostController navHostController) {
        this.kind = 1;
        this.items = list;
        this.stateOrViewModel = appVideoViewModel;
        this.scopeOrPlayerModel = appPlayerViewModel;
        this.floatStateOrList = otherList;
        this.stateOrNavController = navHostController;
    }
}

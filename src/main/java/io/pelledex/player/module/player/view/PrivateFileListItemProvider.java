/*
 * Renders one item of a private file list or grid. It captures the file list, the view model, the
 * navigation controller and three states, and adds the item scope, the integer index, the Composer
 * and a change Integer given at call time. Variant 0 targets the photo list item, and any other
 * variant targets the video grid item.
 */
package io.pelledex.player.module.player.view;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.foundation.lazy.grid.LazyGridItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.navigation.NavHostController;

import io.pelledex.player.module.player.vm.AppPlayerViewModel;

import java.util.List;

import kotlin.jvm.functions.Function4;

    public final class PrivateFileListItemProvider implements Function4 {
        // Selects which function invoke() forwards to.
        public final int variant;
        public final State $state$delegate;
        public final MutableState $selection$delegate;
        public final MutableState $expandedPhotoId$delegate;
        public final NavHostController $navController;
        public final AppPlayerViewModel $viewModel;
        public final List $photos;

        /**
         * The variant comes first. The two MutableStates come before the State, while invoke()
         * passes the State before them.
         */
        public PrivateFileListItemProvider(int variant, MutableState selection, MutableState expandedPhotoId, State state, NavHostController navController, AppPlayerViewModel viewModel, List photos) {
            this.variant = variant;
            this.$selection$delegate = selection;
            this.$expandedPhotoId$delegate = expandedPhotoId;
            this.$state$delegate = state;
            this.$navController = navController;
            this.$viewModel = viewModel;
            this.$photos = photos;
        }

        @Override
        public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
            switch (this.variant) {
                case 0:
                    // The first argument must be a LazyItemScope here and a LazyGridItemScope in
                    // the other case, so a list callback cannot be reused for a grid. The second
                    // and fourth arguments are unboxed and must be non-null.
                    return PlayPhotoPrivateFileListPageKt.renderPhotoListItem(this.$photos, this.$viewModel, this.$navController, this.$state$delegate, this.$selection$delegate, this.$expandedPhotoId$delegate, (LazyItemScope)obj, ((Integer)obj2).intValue(), (Composer)obj3, ((Integer)obj4).intValue());
                default:
                    // Passes the same captured values in the same order as the case above; only
                    // the scope type and the target differ.
                    return PlayVideoPrivateFileListPageKt.buildGridItem(this.$photos, this.$viewModel, this.$navController, this.$state$delegate, this.$selection$delegate, this.$expandedPhotoId$delegate, (LazyGridItemScope)obj, ((Integer)obj2).intValue(), (Composer)obj3, ((Integer)obj4).intValue());
            }
        }
    }

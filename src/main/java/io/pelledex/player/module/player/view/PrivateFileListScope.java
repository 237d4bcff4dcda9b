/*
 * Builds private file list content in a lazy scope. Variant 0 fills a LazyListScope through the
 * photo page, and any other variant fills a LazyGridScope through the video page. The same six
 * captured values are passed to both.
 */
package io.pelledex.player.module.player.view;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.foundation.lazy.grid.LazyGridScope;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.navigation.NavHostController;

import io.pelledex.player.module.player.vm.AppPlayerViewModel;

import java.util.List;

import kotlin.jvm.functions.Function1;

    public final class PrivateFileListScope implements Function1 {
        // Selects which function invoke() forwards to.
        public final int variant;
        public final State $state$delegate;
        public final MutableState $selection$delegate;
        public final MutableState $expandedPhotoId$delegate;
        public final NavHostController $navController;
        public final AppPlayerViewModel $viewModel;
        public final List $photos;

        /**
         * The variant comes first, and the caller must pick it to match the kind of scope that
         * will be passed to invoke().
         */
        public PrivateFileListScope(int variant, MutableState selection, MutableState expandedPhotoId, State state, NavHostController navController, AppPlayerViewModel viewModel, List photos) {
            this.variant = variant;
            this.$selection$delegate = selection;
            this.$expandedPhotoId$delegate = expandedPhotoId;
            this.$state$delegate = state;
            this.$navController = navController;
            this.$viewModel = viewModel;
            this.$photos = photos;
        }

        @Override
        public final Object invoke(Object obj) {
            switch (this.variant) {
                case 0:
                    // The state comes first here, followed by the photo list, the view model and
                    // the controller, and then the two MutableStates.
                    return PlayPhotoPrivateFileListPageKt.buildPrivateFileList(this.$state$delegate, this.$photos, this.$viewModel, this.$navController, this.$selection$delegate, this.$expandedPhotoId$delegate, (LazyListScope)obj);
                default:
                    // Casting to LazyGridScope throws if this instance is given a LazyListScope.
                    return PlayVideoPrivateFileListPageKt.buildPrivateFileGrid(this.$state$delegate, this.$photos, this.$viewModel, this.$navController, this.$selection$delegate, this.$expandedPhotoId$delegate, (LazyGridScope)obj);
            }
        }
    }

/*
 * Produces app-bar content for the local file lists, using the photo function for variant 0 and
 * the video function for any other variant. Both receive the captured view model and state,
 * followed by the Composer and the unboxed int.
 */
package io.pelledex.player.module.player.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;

import io.pelledex.player.module.player.vm.AppPlayerViewModel;

import kotlin.jvm.functions.Function2;

    public final class LocalFileListContent implements Function2 {
        // Selects which function invoke() forwards to.
        public final int variant;
        public final AppPlayerViewModel $viewModel;
        public final State $state$delegate;

        public LocalFileListContent(AppPlayerViewModel viewModel, State state, int variant) {
            this.variant = variant;
            this.$viewModel = viewModel;
            this.$state$delegate = state;
        }

        @Override
        public final Object invoke(Object obj, Object obj2) {
            switch (this.variant) {
                case 0:
                    // The second argument must be a non-null Integer, because intValue() is called
                    // on it before the target runs.
                    return PlayPhotoLocalFileListScreenKt.appBarContent(this.$viewModel, this.$state$delegate, (Composer)obj, ((Integer)obj2).intValue());
                default:
                    return PlayVideoLocalFileListScreenKt.renderAppBarContent(this.$viewModel, this.$state$delegate, (Composer)obj, ((Integer)obj2).intValue());
            }
        }
    }

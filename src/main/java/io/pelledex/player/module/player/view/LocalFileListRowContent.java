/*
 * Produces app-bar action content in a RowScope. Variant 0 uses the photo list's function, and any
 * other variant uses the video list's. Each receives the captured view model and state, then the
 * scope, the Composer and the unboxed int.
 */
package io.pelledex.player.module.player.view;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;

import io.pelledex.player.module.player.vm.AppPlayerViewModel;

import kotlin.jvm.functions.Function3;

    public final class LocalFileListRowContent implements Function3 {
        // Selects which function invoke() forwards to.
        public final int variant;
        public final AppPlayerViewModel $viewModel;
        public final State $state$delegate;

        public LocalFileListRowContent(AppPlayerViewModel viewModel, State state, int variant) {
            this.variant = variant;
            this.$viewModel = viewModel;
            this.$state$delegate = state;
        }

        @Override
        public final Object invoke(Object obj, Object obj2, Object obj3) {
            switch (this.variant) {
                case 0:
                    // The arguments arrive as (scope, Composer, Integer), and all three are cast
                    // in that order. A null third argument fails during unboxing.
                    return PlayPhotoLocalFileListScreenKt.appBarAction(this.$viewModel, this.$state$delegate, (RowScope)obj, (Composer)obj2, ((Integer)obj3).intValue());
                default:
                    return PlayVideoLocalFileListScreenKt.renderAppBarActions(this.$viewModel, this.$state$delegate, (RowScope)obj, (Composer)obj2, ((Integer)obj3).intValue());
            }
        }
    }

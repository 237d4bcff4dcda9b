/*
 * Binds a NavHostController to one of two no-argument navigation actions. Variant 0 uses the photo
 * page's helper, and any other variant uses the video page's.
 */
package io.pelledex.player.module.player.view;

import androidx.navigation.NavHostController;

import kotlin.jvm.functions.Function0;

    public final class PrivateFileNavigationAction implements Function0 {
        // Selects which function invoke() forwards to.
        public final int variant;
        public final NavHostController navController;

        /**
         * The variant comes last. The controller is the only captured value.
         */
        public PrivateFileNavigationAction(NavHostController navHostController, int variant) {
            this.variant = variant;
            this.navController = navHostController;
        }

        @Override // kotlin.jvm.functions.Function0
        public final Object invoke() {
            switch (this.variant) {
                case 0:
                    // Both helpers share the same name in different classes, so the variant is the
                    // only thing that decides which one runs.
                    return PlayPhotoPrivateFileListPageKt.navigateToLocalFileList(this.navController);
                default:
                    return PlayVideoPrivateFileListPageKt.navigateToLocalFileList(this.navController);
            }
        }
    }

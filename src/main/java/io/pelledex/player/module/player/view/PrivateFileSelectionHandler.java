/*
 * Records a chosen FileData in a shared selection state. The photo and video pages each have a
 * delete setter and a restore setter, and the variant picks one of these four.
 */
package io.pelledex.player.module.player.view;

import androidx.compose.runtime.MutableState;

import io.pelledex.shared.module.player.model.FileData;

import kotlin.jvm.functions.Function1;

    public final class PrivateFileSelectionHandler implements Function1 {
        // Selects which function invoke() forwards to.
        public final int variant;
        /**
         * The same MutableState is written by whichever setter the variant picks.
         */
        public final MutableState $selection$delegate;

        public PrivateFileSelectionHandler(MutableState mutableState, int variant) {
            this.variant = variant;
            this.$selection$delegate = mutableState;
        }

        @Override
        public final Object invoke(Object obj) {
            // Variants 0 and 1 are the photo page's delete and restore setters, 2 is the video
            // page's delete setter, and any other value is the video restore setter.
            switch (this.variant) {
                case 0:
                    return PlayPhotoPrivateFileListPageKt.setDeleteTarget(this.$selection$delegate, (FileData)obj);
                case 1:
                    return PlayPhotoPrivateFileListPageKt.setRestoreTarget(this.$selection$delegate, (FileData)obj);
                case 2:
                    return PlayVideoPrivateFileListPageKt.setPendingDeleteFile(this.$selection$delegate, (FileData)obj);
                default:
                    return PlayVideoPrivateFileListPageKt.setRestoreTarget(this.$selection$delegate, (FileData)obj);
            }
        }
    }

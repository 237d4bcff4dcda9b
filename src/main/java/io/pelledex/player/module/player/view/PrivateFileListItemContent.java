/*
 * Rebuilds a private file card for a single FileData. It captures the file, its select, long-press
 * and back callbacks, and a change mask, then sends them to the photo card function (variant 0) or
 * the video card function (any other variant).
 */
package io.pelledex.player.module.player.view;

import androidx.compose.runtime.Composer;

import io.pelledex.shared.module.player.model.FileData;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

    public final class PrivateFileListItemContent implements Function2 {
        // Selects which function invoke() forwards to.
        public final int variant;
        public final Function0 $onBack;
        public final Function1 $onLongPress;
        public final Function1 $onSelect;
        public final FileData $photo;
        public final int $$changed$iv;

        /**
         * The variant comes last. The same FileData field is used for both photo and video
         * variants.
         */
        public PrivateFileListItemContent(FileData fileData, Function1 onSelect, Function1 onLongPress, Function0 onBack, int changed, int variant) {
            this.variant = variant;
            this.$photo = fileData;
            this.$onSelect = onSelect;
            this.$onLongPress = onLongPress;
            this.$onBack = onBack;
            this.$$changed$iv = changed;
        }

        @Override
        public final Object invoke(Object obj, Object obj2) {
            switch (this.variant) {
                case 0:
                    // Both targets receive the arguments in the same order, ending with the
                    // Composer and the unboxed Integer. A null Integer fails before the call.
                    return PlayPhotoPrivateFileListPageKt.renderPrivatePhotoCardItem(this.$photo, this.$onSelect, this.$onLongPress, this.$onBack, this.$$changed$iv, (Composer)obj, ((Integer)obj2).intValue());
                default:
                    return PlayVideoPrivateFileListPageKt.recomposePrivateVideoCardItem(this.$photo, this.$onSelect, this.$onLongPress, this.$onBack, this.$$changed$iv, (Composer)obj, ((Integer)obj2).intValue());
            }
        }
    }

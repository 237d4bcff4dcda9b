/*
 * Adapts three composable functions to the two-argument Function2 shape, so a single class can be
 * handed over wherever a (Composer, Integer) callback is expected. Each constructor captures a
 * title id, an object, a Modifier and two int masks, and fixes which target function is used. On
 * invoke(), the class casts its arguments and forwards them, together with the captured values, to
 * the chosen function. It returns whatever that function returns.
 */
package io.pelledex.player.module.guide.view;

import androidx.compose.material3.TimePickerDialogDefaults;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import io.pelledex.player.module.player.view.RequestPhotoAndVideoPermissionsDialogKt;

import kotlin.jvm.functions.Function2;

    public final class GuideDetailComposable implements Function2 {
        // Selects which function invoke() forwards to.
        public final int variant;
        public final int $$changed;
        public final int $$default;
        /**
         * Holds a String for variants 0 and 1 and a TimePickerDialogDefaults for variant 2. The
         * cast in invoke() only succeeds if this class was built by the constructor that matches
         * the variant.
         */
        public final Object $fileTypeTitle;
        public final Modifier $modifier;
        public final int $title;

        /**
         * Fixes variant 0. The captured values are passed on to recomposeFileTypeCard in the order
         * title, fileTypeTitle, modifier, changed, defaultMask.
         */
        public GuideDetailComposable(Modifier modifier, int title, String fileTypeTitle, int changed, int defaultMask) {
            this.variant = 0;
            this.$modifier = modifier;
            this.$title = title;
            this.$fileTypeTitle = fileTypeTitle;
            this.$$changed = changed;
            this.$$default = defaultMask;
        }

        /**
         * Fixes variant 1 and takes the same values as the constructor above, but with the
         * Modifier last among the three objects. Because the parameter lists differ in order, Java
         * picks this constructor by argument types.
         */
        public GuideDetailComposable(int title, String fileTypeTitle, Modifier modifier, int changed, int defaultMask) {
            this.variant = 1;
            this.$title = title;
            this.$fileTypeTitle = fileTypeTitle;
            this.$modifier = modifier;
            this.$$changed = changed;
            this.$$default = defaultMask;
        }

        /**
         * Fixes variant 2. The defaults object is stored in the shared Object field, which is why
         * that field is not typed as String.
         */
        public GuideDetailComposable(TimePickerDialogDefaults defaults, int title, Modifier modifier, int changed, int defaultMask) {
            this.variant = 2;
            this.$fileTypeTitle = defaults;
            this.$title = title;
            this.$modifier = modifier;
            this.$$changed = changed;
            this.$$default = defaultMask;
        }

        @Override
        public final Object invoke(Object obj, Object obj2) {
            switch (this.variant) {
                case 0:
                    String str = (String) this.$fileTypeTitle;
                    // The caller's first argument must be a Composer and its second a non-null
                    // Integer. A null second argument throws when it is unboxed with intValue().
                    return GuideDetailScreenKt.recomposeFileTypeCard(this.$title, str, this.$modifier, this.$$changed, this.$$default, (Composer) obj, ((Integer) obj2).intValue());
                case 1:
                    String str2 = (String) this.$fileTypeTitle;
                    return RequestPhotoAndVideoPermissionsDialogKt.recomposePermissionItem(this.$title, str2, this.$modifier, this.$$changed, this.$$default, (Composer) obj, ((Integer) obj2).intValue());
                // Also catches any variant other than 0 and 1. The three constructors shown only
                // ever set 0, 1 or 2.
                default:
                    Object obj3 = this.$fileTypeTitle;
                    return TimePickerDialogDefaults.e((TimePickerDialogDefaults) obj3, this.$title, this.$modifier, this.$$changed, this.$$default, (Composer) obj, ((Integer) obj2).intValue());
            }
        }

    }

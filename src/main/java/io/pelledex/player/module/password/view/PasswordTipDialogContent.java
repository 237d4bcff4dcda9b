/*
 * Rebuilds one of two tip dialogs from a confirm callback, a dismiss callback and a change mask
 * that were captured earlier. The variant decides which dialog function receives them.
 */
package io.pelledex.player.module.password.view;

import androidx.compose.runtime.Composer;

import io.pelledex.player.module.player.view.DeletePrivateFileTipDialogKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

    public final class PasswordTipDialogContent implements Function2 {
        // Selects which function invoke() forwards to.
        public final int variant;
        public final Function0 $onConfirm;
        public final Function0 $onDismiss;
        /**
         * Passed on unchanged as the third argument to either dialog function.
         */
        public final int $$changed$iv;

        public PasswordTipDialogContent(Function0 onConfirm, Function0 onDismiss, int changed, int variant) {
            this.variant = variant;
            this.$onConfirm = onConfirm;
            this.$onDismiss = onDismiss;
            this.$$changed$iv = changed;
        }

        @Override
        public final Object invoke(Object obj, Object obj2) {
            switch (this.variant) {
                case 0:
                    // Requires a Composer and a non-null Integer. A null second argument fails
                    // when intValue() unboxes it.
                    return ClearPasswordTipDialogKt.recomposeClearPasswordTipDialog(this.$onConfirm, this.$onDismiss, this.$$changed$iv, (Composer) obj, ((Integer) obj2).intValue());
                default:
                    return DeletePrivateFileTipDialogKt.recomposeDeletePrivateFileTipDialog(this.$onConfirm, this.$onDismiss, this.$$changed$iv, (Composer) obj, ((Integer) obj2).intValue());
            }
        }
    }

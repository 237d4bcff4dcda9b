/*
 * Exposes a fixed helper as a no-argument Function0 and returns that helper's result.
 */
package io.pelledex.player.module.password.view;

import kotlin.jvm.functions.Function0;

    public final class SetPasswordSuccessAction implements Function0 {
        @Override // kotlin.jvm.functions.Function0
        public final Object invoke() {
            return SetPasswordSuccessTipDialogKt.emptyUnitLambda();
        }
    }

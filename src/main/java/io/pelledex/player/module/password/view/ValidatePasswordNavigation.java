/*
 * Supplies two builder callbacks for navigation options. Neither captures any state; the only
 * field is the variant.
 */
package io.pelledex.player.module.password.view;

import androidx.navigation.NavOptionsBuilder;
import androidx.navigation.PopUpToBuilder;

import kotlin.jvm.functions.Function1;

    public final class ValidatePasswordNavigation implements Function1 {
        // Selects which function invoke() forwards to.
        public final int variant;

        /**
         * Each variant expects a different argument type: a NavOptionsBuilder for 0, and a
         * PopUpToBuilder for any other value.
         */
        public ValidatePasswordNavigation(int variant) {
            this.variant = variant;
        }

        @Override
        public final Object invoke(Object obj) {
            switch (this.variant) {
                case 0:
                    // Casting to NavOptionsBuilder throws if this instance is handed a
                    // PopUpToBuilder instead.
                    return ValidatePasswordScreenKt$ValidatePasswordScreen$2$1$1$1$1$1$1.popUpToValidatePassword((NavOptionsBuilder)obj);
                default:
                    return ValidatePasswordScreenKt$ValidatePasswordScreen$2$1$1$1$1$1$1.popUpToInclusive((PopUpToBuilder)obj);
            }
        }
    }

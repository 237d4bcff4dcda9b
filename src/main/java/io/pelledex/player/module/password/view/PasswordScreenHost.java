/*
 * Reruns one of two password screens. Each gets the captured ViewModelStoreOwner, the
 * PasswordViewModel and two int masks, followed by the Composer and Integer passed in at call
 * time.
 */
package io.pelledex.player.module.password.view;

import androidx.compose.runtime.Composer;
import androidx.lifecycle.ViewModelStoreOwner;

import io.pelledex.shared.module.password.vm.PasswordViewModel;

import kotlin.jvm.functions.Function2;

    public final class PasswordScreenHost implements Function2 {
        // Selects which function invoke() forwards to.
        public final int variant;
        public final int $$changed;
        public final int $$default;
        public final ViewModelStoreOwner $localViewModelStoreOwner;
        public final PasswordViewModel $viewModel;

        /**
         * The variant comes last and is supplied by the caller. Any value other than 0 selects the
         * set-password screen.
         */
        public PasswordScreenHost(ViewModelStoreOwner localViewModelStoreOwner, PasswordViewModel viewModel, int changed, int defaultMask, int variant) {
            this.variant = variant;
            this.$localViewModelStoreOwner = localViewModelStoreOwner;
            this.$viewModel = viewModel;
            this.$$changed = changed;
            this.$$default = defaultMask;
        }

        @Override
        public final Object invoke(Object obj, Object obj2) {
            switch (this.variant) {
                case 0:
                    // The second argument is cast to Integer and passed as is. Both targets
                    // receive the same captured values in the same order.
                    return PasswordScreenKt.reinvokePasswordScreen(this.$localViewModelStoreOwner, this.$viewModel, this.$$changed, this.$$default, (Composer)obj, (Integer)obj2);
                default:
                    return SetPasswordScreenKt.recomposeSetPasswordScreen(this.$localViewModelStoreOwner, this.$viewModel, this.$$changed, this.$$default, (Composer)obj, (Integer)obj2);
            }
        }

    }

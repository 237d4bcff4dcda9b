/*
 * Binds a MutableFloatState to one of two no-argument reset actions. Both targets receive the same
 * state object.
 */
package io.pelledex.player.module.player.view;

import androidx.compose.runtime.MutableFloatState;

import kotlin.jvm.functions.Function0;

    public final class PlayerFloatStateAction implements Function0 {
        // Selects which function invoke() forwards to.
        public final int variant;
        public final MutableFloatState dragOffset;

        /**
         * The variant comes last. Any value other than 0 selects onDragCancelReset.
         */
        public PlayerFloatStateAction(MutableFloatState mutableFloatState, int variant) {
            this.variant = variant;
            this.dragOffset = mutableFloatState;
        }

        @Override // kotlin.jvm.functions.Function0
        public final Object invoke() {
            switch (this.variant) {
                case 0:
                    return PlayerScreenKt$PlayerScreen$3$1$1.resetDragOffset(this.dragOffset);
                default:
                    return PlayerScreenKt$PlayerScreen$3$1$1.onDragCancelReset(this.dragOffset);
            }
        }
    }

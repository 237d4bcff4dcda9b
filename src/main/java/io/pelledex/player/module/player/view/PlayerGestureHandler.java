/*
 * Wraps one captured object into a one-argument callback. Variant 0 handles a drag start using an
 * Offset, and any other variant looks up a page item by integer index.
 */
package io.pelledex.player.module.player.view;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.ui.geometry.Offset;

import java.util.List;

import kotlin.jvm.functions.Function1;

    public final class PlayerGestureHandler implements Function1 {
        // Selects which function invoke() forwards to.
        public final int variant;
        /**
         * A MutableFloatState for variant 0 and a List otherwise. The cast in invoke() depends on
         * the two agreeing.
         */
        public final Object captured;

        public PlayerGestureHandler(Object obj, int variant) {
            this.variant = variant;
            this.captured = obj;
        }

        @Override
        public final Object invoke(Object obj) {
            switch (this.variant) {
                case 0:
                    return PlayerScreenKt$PlayerScreen$3$1$1.onDragStartReset((MutableFloatState) this.captured, (Offset) obj);
                default:
                    // The index is passed before the list, and a null argument fails during
                    // unboxing.
                    return PlayerPageKt.getPageItem(((Integer) obj).intValue(), (List) this.captured);
            }
        }
    }

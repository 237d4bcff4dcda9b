/*
 * Wraps a selection callback and an index into a no-argument action. When it runs, it hands both
 * to one of two helpers, chosen by a variant that the caller supplies.
 */
package io.pelledex.player.module.main.view;

import io.pelledex.player.module.player.view.PlayerPageKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

    public final class MainBottomBarAction implements Function0 {
        // Selects which function invoke() forwards to.
        public final int variant;
        public final Function1 onItemSelected;
        public final int index;

        /**
         * Unlike most of the sibling classes, the variant comes from the caller. Any value other
         * than 0 routes to PlayerPageKt.invokeTabSelected.
         */
        public MainBottomBarAction(int index, int variant, Function1 onItemSelected) {
            this.variant = variant;
            this.onItemSelected = onItemSelected;
            this.index = index;
        }

        @Override // kotlin.jvm.functions.Function0
        public final Object invoke() {
            switch (this.variant) {
                case 0:
                    // The index is passed first and the callback second, for both targets.
                    return MainBottomBarKt.invokeItemSelected(this.index, this.onItemSelected);
                default:
                    return PlayerPageKt.invokeTabSelected(this.index, this.onItemSelected);
            }
        }
    }

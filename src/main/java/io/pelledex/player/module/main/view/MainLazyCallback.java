/*
 * Turns a Lazy into a one-argument callback. Variant 0 looks up a page item by integer index, and
 * any other variant passes the Lazy and a Throwable to FileChannelsKt.a.
 */
package io.pelledex.player.module.main.view;

import io.ktor.util.cio.FileChannelsKt;

import kotlin.Lazy;
import kotlin.jvm.functions.Function1;

    public final class MainLazyCallback implements Function1 {
        // Selects which function invoke() forwards to.
        public final int variant;
        public final Lazy tabs$delegate;

        public MainLazyCallback(Lazy lazy, int variant) {
            this.variant = variant;
            this.tabs$delegate = lazy;
        }

        @Override
        public final Object invoke(Object p0) {
            switch (this.variant) {
                case 0:
                    // The argument must be a non-null Integer. A null value fails during unboxing,
                    // before getPageItem is reached.
                    int page = (Integer) p0;
                    return MainScreenKt.getPageItem(this.tabs$delegate, page);
                default:
                    // Here the same argument is cast to Throwable instead, so one variant's
                    // callers cannot reuse the other's inputs.
                    return FileChannelsKt.a(this.tabs$delegate, (Throwable) p0);
            }
        }
    }

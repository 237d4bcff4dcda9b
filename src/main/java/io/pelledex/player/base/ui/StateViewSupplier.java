/*
 * A no-argument callback whose kind picks one of three results: appStateViewLambda0 or
 * emptyViewLambda0 from AppStateViewKt, or AppTagWidgetKt.returnUnit for any other kind.
 */
package io.pelledex.player.base.ui;

import kotlin.jvm.functions.Function0;

public final class StateViewSupplier implements Function0 {
    public final int kind;

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return AppStateViewKt.appStateViewLambda0();
            case 1:
                return AppStateViewKt.emptyViewLambda0();
            default:
                return AppTagWidgetKt.returnUnit();
        }
    }

    public StateViewSupplier(int kind) {
        this.kind = kind;
    }
}

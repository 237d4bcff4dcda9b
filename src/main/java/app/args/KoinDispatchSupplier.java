/*
 * Wraps one KoinApplication and, when invoked with no arguments, returns the result of one of four
 * KoinApplicationKt calls chosen by kind. Both fields are final, so each instance always makes the
 * same call on the same application.
 */
package app.args;

import kotlin.jvm.functions.Function0;

import org.koin.compose.KoinApplicationKt;
import org.koin.core.KoinApplication;

/** Supplier over a {@link KoinApplication}; {@code kind} selects which call is made. */
public final class KoinDispatchSupplier implements Function0 {
    public final int kind;
    public final KoinApplication application;

    public KoinDispatchSupplier(KoinApplication application, int kind) {
        this.kind = kind;
        this.application = application;
    }

    @Override
    public Object invoke() {
        // Kinds 0 to 2 have their own case; every other value runs the call in the default branch.
        switch (kind) {
            case 0: return KoinApplicationKt.g(application);
            case 1: return KoinApplicationKt.j(application);
            case 2: return KoinApplicationKt.q(application);
            default: return KoinApplicationKt.c(application);
        }
    }
}

/*
 * Captures a Function1, a Function2 and flags, and when invoked with a Composer and an Integer
 * forwards them, in that order, to one of three Koin composable calls chosen by kind. Kinds 0 and
 * 1 choose the two KoinApplicationKt calls; every other value reaches KoinScopeKt.b.
 */
package app.args;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.koin.compose.KoinApplicationKt;
import org.koin.compose.scope.KoinScopeKt;

/** Koin composable restart lambda; {@code kind} selects which call is made. */
public final class KoinScopeDispatchLambda implements Function2 {
    public final int kind;
    public final Function1 function;
    public final Function2 content;
    public final int flags;

    public KoinScopeDispatchLambda(Function1 function, Function2 content, int flags, int kind) {
        this.kind = kind;
        this.function = function;
        this.content = content;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // The checks run in order, so only an exact 0 or 1 selects a KoinApplicationKt call.
        if (kind == 0) {
            return KoinApplicationKt.k(function, content, flags, (Composer) p1, (Integer) p2);
        }
        if (kind == 1) {
            return KoinApplicationKt.n(function, content, flags, (Composer) p1, (Integer) p2);
        }
        // Reached for every kind other than 0 and 1, negative values included.
        return KoinScopeKt.b(function, content, flags, (Composer) p1, (Integer) p2);
    }
}

/*
 * A shared Function1 that ignores its argument and always returns null.
 */
package app.cache;

import kotlin.jvm.functions.Function1;

public final class NoOpHandler implements Function1 {

    public static final NoOpHandler INSTANCE = new NoOpHandler();

    @Override
    public final Object invoke(Object requestInfo) {
        return null;
    }
}

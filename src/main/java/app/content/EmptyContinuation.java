/*
 * Shared continuation whose context is the empty coroutine context and which discards whatever it
 * is resumed with.
 */
package app.content;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

public final class EmptyContinuation implements Continuation<Object> {
    public static final EmptyCoroutineContext emptyContext;
    public static final EmptyContinuation instance = new EmptyContinuation();

    static {
        emptyContext = EmptyCoroutineContext.INSTANCE;
    }

    @Override
    public final CoroutineContext getContext() {
        return emptyContext;
    }

    /**
     * Results and exceptions alike are dropped here, so a failure passed to this continuation does
     * not propagate.
     */
    @Override
    public final void resumeWith(Object obj) {
    }
}

/*
 * Coroutine context that pairs a throwable with another context and forwards fold, get, minusKey
 * and plus to that context unchanged.
 */
package app.content;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class ExceptionContext implements CoroutineContext {
    public final CoroutineContext delegate;
    public final Throwable exception;

    public ExceptionContext(CoroutineContext coroutineContext, Throwable th) {
        this.delegate = coroutineContext;
        this.exception = th;
    }

    @Override
    public final Object fold(Object obj, Function2 function2) {
        return this.delegate.fold(obj, function2);
    }

    @Override
    public final CoroutineContext.Element get(CoroutineContext.Key key) {
        return this.delegate.get(key);
    }

    @Override
    public final CoroutineContext minusKey(CoroutineContext.Key key) {
        return this.delegate.minusKey(key);
    }

    @Override
    public final CoroutineContext plus(CoroutineContext coroutineContext) {
        // Because plus and minusKey return the delegate's results directly, the throwable is not
        // carried into the contexts they produce.
        return this.delegate.plus(coroutineContext);
    }
}

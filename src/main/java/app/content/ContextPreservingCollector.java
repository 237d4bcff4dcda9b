/*
 * Collector that emits values into a wrapped collector inside a stored coroutine context. The
 * constructor captures the thread-context elements of that context once. Each emit then passes the
 * context, the value, that captured state and a SafeCollector wrapper to FlowEmitter.emit, and
 * returns either the suspend marker or Unit.
 */
package app.content;

import app.flow.AdFlowCollector;
import app.threading.ThreadContext;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class ContextPreservingCollector implements AdFlowCollector {
    public final SafeCollector collector;
    public final CoroutineContext context;
    public final Object state;

    public ContextPreservingCollector(AdFlowCollector collector2, CoroutineContext coroutineContext) {
        this.context = coroutineContext;
        // Computed once here rather than on each emit, so every value reuses the same captured
        // state.
        this.state = ThreadContext.threadContextElements(coroutineContext);
        this.collector = new SafeCollector(collector2, null);
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        Object emit = FlowEmitter.emit(this.context, obj, this.state, this.collector, continuation);
        if (emit == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return emit;
        }
        return Unit.INSTANCE;
    }
}

/*
 * Channel flow that collects its upstream flow directly into the given collector and can rebuild
 * itself with new settings on request. create keeps the same upstream flow and hands the int, the
 * overflow argument and the context to a fresh instance, leaving the current instance as it is.
 */
package app.content;

import app.channel.AboutScreenContentLambda;
import app.flow.AdFlow;
import app.flow.AdFlowCollector;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class FusibleChannelFlow extends ChannelFlow {

    @Override
    public final ConfigFlow create(CoroutineContext coroutineContext, int i, AboutScreenContentLambda aboutScreenContentLambda) {
        return new FusibleChannelFlow(i, aboutScreenContentLambda, this.flow, coroutineContext);
    }

    @Override
    public final AdFlow getFlow() {
        return this.flow;
    }

    public FusibleChannelFlow(int i, AboutScreenContentLambda aboutScreenContentLambda, AdFlow adFlow, CoroutineContext coroutineContext) {
        super(i, aboutScreenContentLambda, adFlow, coroutineContext);
    }

    @Override
    public final Object collectInto(AdFlowCollector adFlowCollector, Continuation continuation) {
        // Collection is delegated to the upstream flow; the suspend marker is passed back
        // untouched, and any other outcome becomes Unit.
        Object collect = this.flow.collect(adFlowCollector, continuation);
        if (collect == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return collect;
        }
        return Unit.INSTANCE;
    }
}

package app.content;

import app.channel.AdScope;
import app.channel.VerticalDragCallback;
import app.flow.AdFlowCollector;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class ChannelCollector implements AdFlowCollector {
    public final VerticalDragCallback channel;

    public ChannelCollector(AdScope adScope) {
        this.channel = adScope;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // If send suspends, its marker is returned so the emitter suspends too; otherwise Unit is
        // returned.
        Object send = this.channel.send(obj, continuation);
        if (send == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return send;
        }
        return Unit.INSTANCE;
    }
}

/*
 * Flow collector that sends every emitted value into the given channel, suspending while the
 * channel cannot yet accept it.
 */
package app.content;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.channels.SendChannel;
import kotlinx.coroutines.flow.FlowCollector;

public final class ChannelCollector implements FlowCollector {
    public final SendChannel channel;

    public ChannelCollector(SendChannel adScope) {
        this.channel = adScope;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        Object send = this.channel.send(obj, continuation);
        // The suspend marker must be returned unchanged so the caller suspends; any other send
        // result is replaced by Unit.
        if (send == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return send;
        }
        return Unit.INSTANCE;
    }
}

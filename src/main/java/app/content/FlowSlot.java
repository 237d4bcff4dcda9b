/*
 * Abstract slot with two operations on a SuspendWaiter: a boolean attempt, and one that returns an
 * array of continuations.
 */
package app.content;

import kotlin.coroutines.Continuation;

public abstract class FlowSlot {
    public abstract boolean tryOffer(SuspendWaiter suspendWaiter);

    public abstract Continuation[] takeWaiters(SuspendWaiter suspendWaiter);
}

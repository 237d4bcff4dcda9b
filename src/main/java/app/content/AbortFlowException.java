/*
 * Cancellation exception with a fixed message that carries a result object alongside it.
 */
package app.content;

import java.util.concurrent.CancellationException;

public final class AbortFlowException extends CancellationException {
    public final transient Object result;

    public AbortFlowException(Object obj) {
        super("Flow was aborted, no more elements needed");
        this.result = obj;
    }

    @Override
    public final Throwable fillInStackTrace() {
        // Skips the superclass stack walk and leaves an empty trace, so constructing one stays
        // cheap.
        setStackTrace(new StackTraceElement[0]);
        return this;
    }
}

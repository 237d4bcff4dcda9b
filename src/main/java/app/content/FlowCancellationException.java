/*
 * Cancellation exception with a caller-given message whose stack trace is left empty, because
 * fillInStackTrace skips the stack walk.
 */
package app.content;

import java.util.concurrent.CancellationException;

public final class FlowCancellationException extends CancellationException {
    public FlowCancellationException(String str) {
        super(str);
    }

    @Override
    public final Throwable fillInStackTrace() {
        setStackTrace(new StackTraceElement[0]);
        return this;
    }
}

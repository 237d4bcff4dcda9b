/*
 * Base class for a value that the subclass's create builds on the first get and that later calls
 * return as is.
 */
package app.device;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class LazySingleton {

    public final AtomicBoolean initialized = new AtomicBoolean(false);
    public volatile Object value;

    public abstract Object create(Object... args);

    // Double-checked lazy creation; the value is created at most once.
    public final Object get(Object... args) {
        if (!initialized.get() && value == null) {
            synchronized (this) {
                if (!initialized.get() && value == null) {
                    value = create(args);
                    // Set only after create returns, so if create throws, the next get retries. A
                    // null result still marks the value as done, and later calls return null
                    // without calling create again.
                    initialized.set(true);
                }
            }
        }
        return value;
    }

}

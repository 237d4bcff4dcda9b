package app.cache;

import app.factory.Factory;

import kotlin.reflect.KClass;

public interface TypedFactory {
    KClass<?> type();

    Factory factory();

    /**
     * Implementations that do not override this get priority 0.
     */
    default int priority() {
        return 0;
    }
}

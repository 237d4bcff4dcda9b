/*
 * Pairs a fetcher factory with its type; priority defaults to zero.
 */
package app.cache;

import coil3.fetch.Fetcher;

import kotlin.reflect.KClass;

public interface TypedFactory {
    KClass<?> type();

    Fetcher.Factory factory();

    default int priority() {
        return 0;
    }
}

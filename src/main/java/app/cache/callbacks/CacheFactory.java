/*
 * Builds a Cache over the given directory, size limit and coroutine context, and keeps the
 * delegate FileSystem that the cache itself uses.
 */
package app.cache.callbacks;

import kotlin.coroutines.EmptyCoroutineContext;

import okio.FileSystem;
import okio.Path;

public final class CacheFactory implements AboutScreenContentLambda {
    public final FileSystem fileSystem;
    public final Cache cache;

    public CacheFactory(long maxSize, Path directory, FileSystem delegate, EmptyCoroutineContext coroutineContext) {
        this.fileSystem = delegate;
        this.cache = new Cache(delegate, directory, coroutineContext, maxSize);
    }
}

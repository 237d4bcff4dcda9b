/*
 * Read handle on a cache Entry. Its close runs at most once, guarded by the closed flag, and
 * lowers the entry's snapshotCount under the cache lock.
 */
package app.cache.callbacks;

public final class Snapshot implements AutoCloseable {
    public final Cache cache;
    public final Entry entry;
    public boolean closed;

    public Snapshot(Cache cache, Entry entry) {
        this.cache = cache;
        this.entry = entry;
    }

    @Override
    public final void close() {
        if (!this.closed) {
            this.closed = true;
            Cache cache = this.cache;
            Object obj = cache.lock;
            synchronized (obj) {
                Entry entry = this.entry;
                int i = entry.snapshotCount - 1;
                entry.snapshotCount = i;
                // The last snapshot to close on an entry marked for removal carries out the
                // deferred removal.
                if (i == 0 && entry.pendingRemoval) {
                    cache.removeEntry(entry);
                }
            }
        }
    }
}

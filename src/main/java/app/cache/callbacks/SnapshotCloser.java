/*
 * AutoCloseable wrapper whose close delegates to the wrapped Snapshot, so repeated closes are
 * absorbed by that snapshot's own flag.
 */
package app.cache.callbacks;

public final class SnapshotCloser implements AutoCloseable {
    public final Snapshot snapshot;

    public SnapshotCloser(Snapshot snapshot) {
        this.snapshot = snapshot;
    }

    @Override
    public final void close() {
        this.snapshot.close();
    }
}

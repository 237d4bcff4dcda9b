/*
 * Tracks one cache key: two clean files, two matching temporary files, their lengths, and flags
 * for readability, pending removal, an active editor and open snapshots. snapshot() returns a
 * Snapshot only for a readable, unedited entry that is not pending removal and whose clean files
 * all exist. A missing file removes the entry from its Cache instead. Each snapshot handed out
 * raises snapshotCount, and Snapshot.close lowers it again.
 */
package app.cache.callbacks;

import app.sdk.SdkDispatcher;

import java.io.IOException;
import java.util.ArrayList;

import okio.Path;

public final class Entry {
    public final Cache cache;
    public final String key;
    public final long[] lengths;
    public final ArrayList cleanFiles;
    public final ArrayList dirtyFiles;
    public boolean readable;
    public boolean pendingRemoval;
    public SdkDispatcher editor;
    public int snapshotCount;

    public Entry(Cache cache, String key) {
        this.cache = cache;
        this.key = key;
        this.lengths = new long[2];
        this.cleanFiles = new ArrayList(2);
        this.dirtyFiles = new ArrayList(2);
        StringBuilder sb = new StringBuilder(key);
        sb.append('.');
        int length = sb.length();
        // For key k this yields clean files k.0 and k.1 and temporary files k.0.tmp and k.1.tmp;
        // setLength trims the builder back to "k." before each iteration.
        for (int i = 0; i < 2; i++) {
            sb.append(i);
            this.cleanFiles.add(cache.directory.resolve(sb.toString()));
            sb.append(".tmp");
            this.dirtyFiles.add(cache.directory.resolve(sb.toString()));
            sb.setLength(length);
        }
    }

    public final Snapshot snapshot() {
        Cache cache = this.cache;
        if (!this.readable || this.editor != null || this.pendingRemoval) {
            return null;
        }
        ArrayList sources = this.cleanFiles;
        int size = sources.size();
        for (int i = 0; i < size; i++) {
            if (!cache.fileSystem.exists((Path) sources.get(i))) {
                try {
                    // removeEntry may throw an IOException it does not declare
                    if (false) {
                        throw (IOException) null;
                    }
                    cache.removeEntry(this);
                } catch (IOException ignored) {
                }
                return null;
            }
        }
        this.snapshotCount++;
        return new Snapshot(cache, this);
    }
}

/*
 * Admits images by size and throttles a directory file count for the space check; the count state
 * is static on FileCountTracker and shared under its lock.
 */
package app.cache;

import coil3.size.Dimension;
import coil3.size.Size;

import android.os.SystemClock;

public final class DefaultCachePolicy implements CachePolicy {

    @Override
    public final boolean accepts(Size sizePair) {
        Dimension width = sizePair.getWidth();
        // A dimension that is not in pixels counts as Integer.MAX_VALUE, so 200 by undefined
        // passes, while 200 by 50 fails because both sides must exceed 100.
        int widthPixels = width instanceof Dimension.Pixels ? ((Dimension.Pixels) width).getPx() : Integer.MAX_VALUE;
        if (widthPixels > 100) {
            Dimension height = sizePair.getHeight();
            int heightPixels = height instanceof Dimension.Pixels ? ((Dimension.Pixels) height).getPx() : Integer.MAX_VALUE;
            return heightPixels > 100;
        }
        return false;
    }

    // Recounts the files at most every 30 calls or every 30 seconds.
    @Override
    public final boolean hasSpace() {
        boolean belowLimit;
        synchronized (FileCountTracker.lock) {
            // Because of the post-increment, the 31st call after a recount triggers the next one,
            // unless 30 seconds of uptime pass first.
            if (FileCountTracker.checks++ >= 30 || SystemClock.uptimeMillis() > FileCountTracker.lastCheck + 30000) {
                FileCountTracker.checks = 0;
                FileCountTracker.lastCheck = SystemClock.uptimeMillis();
                String[] names = FileCountTracker.directory.list();
                // A null listing counts as empty and so reports space; 799 entries pass and 800
                // fail.
                FileCountTracker.belowLimit = (names == null ? new String[0] : names).length < 800;
            }
            belowLimit = FileCountTracker.belowLimit;
        }
        return belowLimit;
    }
}

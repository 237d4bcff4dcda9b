/*
 * Under the cache lock, trims a disk cache to size and rebuilds its journal once 2000 operations
 * accumulate, recording each failure in a flag instead of throwing.
 */
package app.cache.callbacks

import java.io.IOException
import okio.blackhole
import okio.buffer

/**
 * 缓存清理和日志重建
 */

class CacheCleanupTask(
    val cache: DiskCache,
) {

    fun cleanup() {
        synchronized(cache.lock) {
            // Nothing runs before initialization or after close.
            if (!cache.initialized || cache.closed) {
                return
            }
            try {
                cache.trimToSize()
            } catch (e: IOException) {
                // A trim failure is only flagged, so the journal step below still runs.
                cache.trimFailed = true
            }

            try {
                // 累计操作数达到 2000 时重建日志
                if (cache.operationCount >= 2000) {
                    cache.rebuildJournal()
                }
            } catch (e: IOException) {
                cache.journalFailed = true
                // From here on, journal writes go to a blackhole sink and are discarded.
                cache.journalWriter = blackhole().buffer()
            }
        }
    }
}

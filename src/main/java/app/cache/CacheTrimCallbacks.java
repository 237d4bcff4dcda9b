/*
 * Answers Android memory and configuration callbacks for one ContextCache, and holds that cache's
 * monitor for each callback. If the weakly held ImageEngine has been collected, any callback
 * releases the cache, which unregisters these callbacks. While the engine is alive, onTrimMemory
 * picks an action by level, and onLowMemory goes through the strongest level.
 */
package app.cache;

import app.collection.LinkedCache;
import app.image.ImageEngine;
import app.image.MemoryConfig;
import app.memory.CacheStore;
import app.memory.SizedCache;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

import java.util.LinkedHashMap;

public final class CacheTrimCallbacks implements ComponentCallbacks2 {

    public final ContextCache cache;

    public CacheTrimCallbacks(ContextCache cache) {
        this.cache = cache;
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        ContextCache cache = this.cache;
        synchronized (cache) {
            // A configuration change does no work while the engine lives; it only serves as a
            // chance to release once the engine is gone.
            if ((ImageEngine) cache.owner.get() == null) {
                cache.release();
            }
        }
    }

    @Override
    public final void onLowMemory() {
        onTrimMemory(TRIM_MEMORY_COMPLETE);
    }

    // Clears the memory cache in the background and halves it when memory runs low.
    @Override
    public final void onTrimMemory(int level) {
        ContextCache cache = this.cache;
        synchronized (cache) {
            ImageEngine engine = (ImageEngine) cache.owner.get();
            if (engine != null) {
                MemoryConfig config = engine.config;
                // Levels are tested from highest down, so COMPLETE (80) and MODERATE (60) also
                // reach this full clear, and RUNNING_CRITICAL (15) falls to the halving branch.
                if (level >= TRIM_MEMORY_BACKGROUND) {
                    CacheStore store = engine.cacheStore();
                    if (store != null) {
                        synchronized (store.lock) {
                            ((SizedCache) store.holder.cache).trimToSize(-1L);
                            LinkedCache linked = store.linkedCache;
                            linked.size = 0;
                            ((LinkedHashMap) linked.map).clear();
                        }
                    }
                } else if (level >= TRIM_MEMORY_UI_HIDDEN) {
                    cache.receiver.trimMemory(config.context);
                } else if (level >= TRIM_MEMORY_RUNNING_LOW) {
                    CacheStore store = engine.cacheStore();
                    if (store != null) {
                        long size;
                        synchronized (store.lock) {
                            size = ((SizedCache) store.holder.cache).size();
                        }
                        // Integer division rounds down, so a size of 7 gives a target of 3.
                        long halfSize = size / 2;
                        synchronized (store.lock) {
                            ((SizedCache) store.holder.cache).trimToSize(halfSize);
                        }
                    }
                }
            } else {
                // With the engine collected, nothing is trimmed and the cache tears itself down
                // instead.
                cache.release();
            }
        }
    }
}

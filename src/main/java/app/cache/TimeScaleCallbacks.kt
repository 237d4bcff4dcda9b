/*
 * Scales the image engine's cache capacity by a factor read once from the engine config, and uses
 * activity lifecycle callbacks to undo that registration. A factor of exactly 1.0, the default
 * when the key is missing, makes registerScaled and unregisterScaled do nothing. Both methods
 * reach the engine through owner.owner and release owner when no engine is returned.
 * onActivityStarted calls unregisterScaled, so the first activity start after registration
 * unregisters this object again.
 */
package app.cache

import J.CacheKeys
import J.ImageEngine
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle

internal class TimeScaleCallbacks(
    private val owner: ContextCache,
    engine: ImageEngine,
) : Application.ActivityLifecycleCallbacks {
    /**
     * A missing key gives 1.0. A value that is not a Number makes the cast throw while this object
     * is constructed.
     */
    private val scale: Double =
        ((engine.config.settings.values.data[CacheKeys.scale] ?: 1.0) as Number).toDouble()

    fun registerScaled(context: Context) {
        val scale = scale

        if (scale != 1.0) {
            val application = context.applicationContext as Application
            // 使用 Application 实例来注册生命周期回调
            application.registerActivityLifecycleCallbacks(this)
            // The callbacks are already registered at this point. If no engine comes back, owner
            // is released and the cache size is not changed.
            val engine = owner.owner.get()
            if (engine == null) {
                owner.release()
                return
            }
            val cache = engine.cacheStore() ?: return
            // 按比例调整缓存容量
            val capacity = synchronized(cache.lock) { cache.store.maxSize }
            // The Double product is truncated by toLong. For example, maxSize 101 with scale 0.5
            // gives 50.5, which becomes 50.
            cache.resize(maxSize = capacity.times(scale).toLong())
        }
    }

    fun unregisterScaled(context: Context) {
        val scale: Double = scale

        if (scale != 1.0) {
            val application = context.applicationContext as Application
            // 使用 Application 实例来注销生命周期回调
            application.unregisterActivityLifecycleCallbacks(this)
            val engine = owner.owner.get()
            if (engine == null) {
                owner.release()
                return
            }
            val cache = engine.cacheStore() ?: return
            // 恢复为最大容量
            val capacity = synchronized(cache.lock) { cache.store.maxSize }
            cache.resize(maxSize = capacity)
        }
    }

    /**
     * This is the only callback with a body, so any activity start triggers unregisterScaled.
     */
    override fun onActivityStarted(activity: Activity) {
        unregisterScaled(activity)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}

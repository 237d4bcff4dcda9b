/*
 * Sets up the application process. On creation it starts Koin with the app's view-model module,
 * the Android logger and the application context, then runs the shared Android module setup and
 * registers an activity lifecycle tracker. The class also acts as Coil's singleton image-loader
 * factory, so Coil's shared loader is built with the decoders configured below.
 */
package io.pelledex.player

import android.content.Context
import android.os.Build
import appcontext.AppCompanionHolder
import coil3.ImageLoader
import coil3.SingletonImageLoader
import coil3.gif.AnimatedImageDecoder
import coil3.gif.GifDecoder
import coil3.video.VideoFrameDecoder
import io.pelledex.shared.di.initAndroidModules
import io.pelledex.player.di.appViewModelModule
import io.pelledex.shared.di.initKoin
import lifecycle.LifecycleTracker
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import ads.listener.ActivityRegistry

class App : AppCompanionHolder(), SingletonImageLoader.Factory {
    override fun onCreate() {
        super.onCreate()
        initKoin(extraModules = arrayOf(appViewModelModule())) {
            androidLogger()
            // Handing the application context to Koin lets modules that need a Context get it from
            // the container.
            androidContext(this@App)
        }
        initAndroidModules("OPPO", false)
        // Touches the registry so it is set up before the callbacks are registered
        ActivityRegistry.entries
        registerActivityLifecycleCallbacks(LifecycleTracker(1))
    }

    override fun newImageLoader(context: Context): ImageLoader {
        // Decoders: video frames first, then animated images (GifDecoder below API 28).
        return ImageLoader.Builder(context)
            .components {
                add(VideoFrameDecoder.Factory())
                // AnimatedImageDecoder relies on the platform ImageDecoder, available from API 28
                // (P). Older devices fall back to GifDecoder, which handles GIFs only.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    add(AnimatedImageDecoder.Factory())
                } else {
                    add(GifDecoder.Factory())
                }
            }
            .build()
    }

    companion object {
        private const val TAG = "App"
    }
}

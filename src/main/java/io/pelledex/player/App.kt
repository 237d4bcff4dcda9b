package io.pelledex.player

import F2.a_2
import J.c_2
import J.d
import J.n
import J.z
import P.g
import android.content.Context
import android.os.Build
import appbase.AppCompanionHolder
import io.pelledex.player.di.appViewModelModule
import io.pelledex.shared.di.initAndroidModules
import io.pelledex.shared.di.initKoin
import lifecycle.LifecycleTracker
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import ads.listener.ActivityRegistry

class App : AppCompanionHolder(), z {
    override fun onCreate() {
        super.onCreate()
        initKoin(modules = arrayOf(appViewModelModule())) {
            androidLogger()
            androidContext(this@App)
        }
        initAndroidModules("OPPO", false)
        // Touches the registry so it is set up before the callbacks are registered
        ActivityRegistry.entries
        registerActivityLifecycleCallbacks(LifecycleTracker(1))
    }

    override fun newImageLoader(context: Context): n {
        val builder = a_2(context)
        val firstEntries = ArrayList<Any>()
        val secondEntries = ArrayList<Any>()
        val thirdEntries = ArrayList<Any>()
        val fourthEntries = ArrayList<Any>()
        val factoryEntries = ArrayList<Any>()
        factoryEntries.add(c_2(g(1), 0))
        // Exactly one of the two branches runs, so factoryEntries always ends up with two entries:
        // g(1) first, then the SDK-dependent one. P.a_2() is used on API 28 and above, g(0) below
        // that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            factoryEntries.add(c_2(P.a_2(), 0))
        } else {
            factoryEntries.add(c_2(g(0), 0))
        }
        // The first four lists are never filled here and are passed empty; only the fifth carries
        // entries, in the order they were added.
        builder.c = d(
            l3.a_2.l(firstEntries),
            l3.a_2.l(secondEntries),
            l3.a_2.l(thirdEntries),
            l3.a_2.l(fourthEntries),
            l3.a_2.l(factoryEntries),
        )
        return builder.f()
    }

    companion object {
        private const val TAG = "App"
    }
}

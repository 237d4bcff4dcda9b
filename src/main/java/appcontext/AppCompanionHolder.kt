package appcontext

import android.app.Application
import android.content.Context

/**
 * The application, keeping its context where code without one reaches it.
 */
open class AppCompanionHolder : Application() {
    override fun onCreate() {
        context = applicationContext
        super.onCreate()
    }

    companion object {
        lateinit var context: Context
    }
}

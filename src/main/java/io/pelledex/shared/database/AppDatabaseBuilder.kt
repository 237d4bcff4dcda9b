/*
 * Builds a Room database builder for AppConst.DB_NAME, located at the app's database path, using
 * Android's SQLite driver and running queries on Dispatchers.IO.
 */
package io.pelledex.shared.database

import androidx.room3.Room
import androidx.room3.RoomDatabase
import androidx.sqlite.driver.AndroidSQLiteDriver
import holder.AppActivityHolder
import io.pelledex.shared.constant.AppConst
import kotlinx.coroutines.Dispatchers

/**
 * The app's database file in the app's database folder, on Android's own SQLite.
 */
fun getDatabaseBuilder(contextWrapper: AppActivityHolder): RoomDatabase.Builder<AppDatabase> {
    // This throws NullPointerException if the holder's context has not been set; the application
    // context is used so that no activity is kept.
    val context = contextWrapper.context!!.applicationContext
    return Room.databaseBuilder<AppDatabase>(
        context = context,
        name = context.getDatabasePath(AppConst.DB_NAME).absolutePath,
    )
        .setDriver(AndroidSQLiteDriver())
        .setQueryCoroutineContext(Dispatchers.IO)
}

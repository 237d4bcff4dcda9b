/*
 * Room database holding one FileData table, reached through its DAO, with converters for date and
 * list columns.
 */
package io.pelledex.shared.database

import androidx.room3.Database
import androidx.room3.RoomDatabase
import androidx.room3.ColumnTypeConverters

import io.pelledex.shared.converter.RoomDateTimeConverter
import io.pelledex.shared.converter.RoomStringListConverter
import io.pelledex.shared.module.player.dao.FileDataDao
import io.pelledex.shared.module.player.model.FileData

/**
 * The schema is version 1 and is not exported, so changing FileData's columns means raising this
 * version.
 */
@Database(
    entities = [FileData::class], version = 1, exportSchema = false
)
@ColumnTypeConverters(RoomDateTimeConverter::class, RoomStringListConverter::class)
abstract class AppDatabase : RoomDatabase() {
    abstract fun fileDataDao(): FileDataDao
}

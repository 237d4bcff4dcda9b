/*
 * Room column converter that stores LocalDateTime as epoch milliseconds and reads it back, with
 * null passing through both ways.
 */
package io.pelledex.shared.converter

import androidx.room3.ColumnTypeConverter

import kotlin.time.ExperimentalTime
import kotlin.time.Instant

import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant

import util.instantToLocalDateTime

@Suppress("ktlint:standard:function-naming")
@OptIn(ExperimentalTime::class)
class RoomDateTimeConverter {
    /**
     * The local time is read in the device's current default zone when it is written, and a null
     * date becomes a null column.
     */
    @ColumnTypeConverter
    fun fromLocalDateTime(value: LocalDateTime?): Long? = value
        ?.toInstant(TimeZone.currentSystemDefault())
        ?.toEpochMilliseconds()

    @ColumnTypeConverter
    fun toLocalDateTime(value: Long?): LocalDateTime? = value?.let {
        Instant.fromEpochMilliseconds(it).instantToLocalDateTime()
    }
}

/*
 * Room column converter that stores a string list as JSON text.
 */
package io.pelledex.shared.converter

import androidx.room3.ColumnTypeConverter
import kotlinx.serialization.json.Json

@Suppress("ktlint:standard:function-naming")
class RoomStringListConverter {
    @ColumnTypeConverter
    fun fromStringList(value: List<String>?): String? = value?.let { Json.encodeToString(it) }

    @ColumnTypeConverter
    fun toStringList(value: String?): List<String> = if (value.isNullOrEmpty()) {
        emptyList()
    } else {
        Json.decodeFromString(value)
    }
}

package io.pelledex.shared.converter

import androidx.room3.ColumnTypeConverter

@Suppress("ktlint:standard:function-naming")
class RoomStringListConverter {
    @ColumnTypeConverter
    fun fromStringList(value: List<String>?): String? = value?.joinToString(",")

    @ColumnTypeConverter
    fun toStringList(value: String?): List<String> = if (value.isNullOrEmpty()) {
        emptyList()
    } else {
        value.split(",")
    }
}

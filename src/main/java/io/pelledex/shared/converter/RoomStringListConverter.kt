package io.pelledex.shared.converter

import androidx.room3.TypeConverter

@Suppress("ktlint:standard:function-naming")
class RoomStringListConverter {
    @TypeConverter
    fun fromStringList(value: List<String>?): String? = value?.joinToString(",")

    @TypeConverter
    fun toStringList(value: String?): List<String> = if (value.isNullOrEmpty()) {
        emptyList()
    } else {
        value.split(",")
    }
}

/*
 * Stores one file record as a Room row in file_data, while also carrying a uri that is never
 * persisted.
 */
package io.pelledex.shared.module.player.model

import androidx.room3.Entity
import androidx.room3.Ignore
import androidx.room3.PrimaryKey

import io.pelledex.shared.model.FileType

import kotlinx.datetime.LocalDateTime

@Entity(tableName = "file_data")
data class FileData(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val type: FileType,
    val name: String,
    val path: String,
    val fileSize: Long,
    val dateTime: LocalDateTime,
    val duration: Long = 0
) {
    /**
     * Rows loaded from the database come back with an empty uri.
     */
    @Ignore
    var uri: String = ""
}

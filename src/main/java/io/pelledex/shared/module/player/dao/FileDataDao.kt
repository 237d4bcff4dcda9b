/*
 * Declares the Room access for the file_data table, with a bulk insert, newest-first reads of all
 * rows or of one FileType, and a single-row delete, all as suspend calls.
 */
package io.pelledex.shared.module.player.dao

import androidx.room3.Dao
import androidx.room3.Delete
import androidx.room3.Insert
import androidx.room3.Query

import io.pelledex.shared.model.FileType
import io.pelledex.shared.module.player.model.FileData

@Dao
interface FileDataDao {
    @Insert
    suspend fun insertList(fileData: List<FileData>): List<Long>
    
    @Query("SELECT * FROM file_data ORDER BY dateTime DESC")
    suspend fun getAll(): List<FileData>
    
    @Query("SELECT * FROM file_data WHERE type = :type ORDER BY dateTime DESC")
    suspend fun getAllByType(type: FileType): List<FileData>
    
    /**
     * Room matches the row to delete by its primary key id, so the other fields are not compared.
     */
    @Delete
    suspend fun delete(fileData: FileData)
}

/*
 * Converts a FileItem into the player's FileData, preferring the local path over the URI.
 */
package io.pelledex.shared.ext

import util.instantToLocalDateTime
import io.pelledex.shared.model.FileItem
import io.pelledex.shared.module.player.model.FileData
import kotlin.time.Clock
import kotlin.time.ExperimentalTime

/**
 * FileItem 扩展函数工具类
 * 提供与 FileData 的转换等功能
 */

/**
 * 将 FileItem 转换为 FileData
 */
@OptIn(ExperimentalTime::class)
fun FileItem.toFileData(): FileData {
    // dateTime is the current clock time, not the item's dateModified.
    val fileData = FileData(
        type = this.type,
        name = this.name,
        path = this.localPath ?: this.uri,   //本地路径
        fileSize = this.sizeBytes,
        dateTime = Clock.System.now().instantToLocalDateTime(),
        duration = this.duration
    )
    // Set after construction so uri keeps the original URI even when path holds a local path.
    fileData.uri = this.uri                      //uri
    return fileData
}

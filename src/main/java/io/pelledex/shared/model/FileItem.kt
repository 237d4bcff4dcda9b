/*
 * Describes one scanned file; isSelected, isImported and localPath are mutable and can change
 * after creation.
 */
package io.pelledex.shared.model

import kotlinx.datetime.LocalDateTime

/**
 * As a data class, equality includes the mutable flags, so toggling isSelected changes equals and
 * hashCode.
 */
data class FileItem(
    val id: Long,
    val uri: String,           // 文件URI
    val name: String,          // 文件名
    val sizeBytes: Long,       // 文件大小
    val mimeType: String,      // MIME类型
    val dateModified: LocalDateTime,     // 修改时间
    val type: FileType,         // 文件类型 (IMAGE/VIDEO/OTHER/AD)
    val duration: Long = 0,    // 视频时长，图片为0
    var isSelected: Boolean = false,
    var isImported: Boolean = false,              //是否已经导入了
    var localPath: String? = null,                //本地路径
)

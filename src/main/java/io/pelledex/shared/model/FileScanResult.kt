/*
 * Holds one scan's items and totals; cleanableSize defaults to zero.
 */
package io.pelledex.shared.model

data class FileScanResult(
    val items: List<FileItem>,               // 文件列表
    val totalCount: Int,                     // 总数量
    val totalSizeBytes: Long,                // 总大小
    var cleanableSize: Long = 0L             // 可清理缓存大小
)

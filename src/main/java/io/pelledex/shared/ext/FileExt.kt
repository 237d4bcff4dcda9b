/*
 * Classifies a string as image, video or other by lowercased MIME prefix or exact extension match;
 * anything else, empty included, becomes OTHER.
 */
package io.pelledex.shared.ext

import io.pelledex.shared.model.FileType

/**
 * 根据mimeType或文件扩展名判断文件类型
 */
fun String.getFileType(): FileType {
    val mimeType = this.lowercase()
    return when {
        // Extensions must be bare: "JPG" lowercases to "jpg" and matches, but ".jpg" does not.
        mimeType.startsWith("image/") || setOf(
            "jpg", "jpeg", "png", "gif", "bmp", "webp", "heic"
        ).contains(mimeType) -> FileType.IMAGE
        
        mimeType.startsWith("video/") || setOf(
            "mp4", "avi", "mkv", "mov", "wmv", "flv", "3gp"
        ).contains(mimeType) -> FileType.VIDEO
        
        else -> FileType.OTHER
    }
}

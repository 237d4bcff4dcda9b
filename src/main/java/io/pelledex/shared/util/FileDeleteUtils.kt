package io.pelledex.shared.util

import java.io.File

/**
 * 文件删除工具
 * @param filePath 文件完整路径
 * @return 删除成功返回true，失败返回false
 */
suspend fun deleteFileByPath(filePath: String): Boolean {
    return try {
        val file = File(filePath)
        // 如果文件存在，执行删除
        if (file.exists()) {
            // Returns false for a non-empty directory, since File.delete does not recurse.
            file.delete()
        } else {
            // 文件不存在视为删除成功
            true
        }
    } catch (e: Exception) {
        // 打印异常
        e.printStackTrace()
        false
    }
}

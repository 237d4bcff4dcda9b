package io.pelledex.player.ext

import io.pelledex.shared.ext.getFileType
import io.pelledex.shared.module.player.model.FileData
import java.io.File
import kotlin.time.Clock
import util.toErrorLogTimestamp

/**
 * createTime records when this is called, not when the file was written; duration is always zero
 * here.
 */
fun File.toFileData(): FileData {
    return FileData(
        title = nameWithoutExtension,
        type = extension.getFileType(),
        path = absolutePath,
        size = length(),
        createTime = Clock.System.now().toErrorLogTimestamp(),
        duration = 0L
    )
}

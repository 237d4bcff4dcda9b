/*
 * Converts a java.io.File into the shared FileData model that the player code uses.
 */
package io.pelledex.player.ext

import io.pelledex.shared.ext.getFileType
import io.pelledex.shared.module.player.model.FileData
import java.io.File
import kotlin.time.Clock
import util.instantToLocalDateTime

fun File.toFileData(): FileData {
    return FileData(
        name = nameWithoutExtension,
        type = extension.getFileType(),
        path = absolutePath,
        fileSize = length(),
        dateTime = Clock.System.now().instantToLocalDateTime(),
        duration = 0L
    )
}

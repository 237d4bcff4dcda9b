/*
 * Holds one playable file type's label, file count, scan state (PENDING by default) and found
 * files.
 */
package io.pelledex.shared.module.player.model

import androidx.room3.Ignore
import dev.icerock.moko.resources.StringResource
import io.pelledex.shared.model.FileScanResult

data class PlayFileTypeItem(
    val type: PlayFileType,
    val name: StringResource,
    val count: Int = 0,
    val status: PlayFileTypeItemState = PlayFileTypeItemState.PENDING,
    val data: List<FileData> = listOf(),
    @Ignore
    val fileScanResult: FileScanResult? = null,
    @Ignore
    val placeholderList: List<FileData> = listOf(),
)

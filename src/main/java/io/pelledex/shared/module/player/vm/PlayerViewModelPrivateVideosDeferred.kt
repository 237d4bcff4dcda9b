/*
 * Loads all stored records of video type from the DAO and marks the private video state completed
 * with them. The list is returned, and while private video mode is active it also becomes the
 * current private file list.
 */
package io.pelledex.shared.module.player.vm

import kotlinx.coroutines.CoroutineScope
import io.pelledex.shared.model.FileType
import io.pelledex.shared.module.player.model.FileData
import io.pelledex.shared.module.player.model.PlayFileType
import io.pelledex.shared.module.player.model.PlayFileTypeItemState

class PlayerViewModelPrivateVideosDeferred(
    private val viewModel: PlayerViewModel,
) {
    suspend operator fun invoke(scope: CoroutineScope): List<FileData> {
        val list = viewModel.fileDataDao.getAllByType(FileType.VIDEO)
        viewModel.privateVideo.value = viewModel.privateVideo.value.copy(
            status = PlayFileTypeItemState.COMPLETED,
            data = list,
            placeholderList = if (list.isEmpty()) {
                viewModel.addPrivateVideoPlaceholder()
            } else {
                emptyList()
            }
        )
        // The shared current private list is overwritten only in PRIVATE_VIDEO mode, so a photo
        // listing stays in place.
        if (viewModel.playFileType == PlayFileType.PRIVATE_VIDEO) {
            viewModel._currentPrivateFileList.value = list
        }

        return list
    }
}

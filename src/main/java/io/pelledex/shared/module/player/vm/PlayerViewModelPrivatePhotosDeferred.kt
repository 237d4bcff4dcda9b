/*
 * Loads all stored records of image type from the DAO and publishes them as completed private
 * photo state. The list is returned, and in private photo mode it also becomes the current private
 * file list.
 */
package io.pelledex.shared.module.player.vm

import kotlinx.coroutines.CoroutineScope
import io.pelledex.shared.model.FileType
import io.pelledex.shared.module.player.model.FileData
import io.pelledex.shared.module.player.model.PlayFileType
import io.pelledex.shared.module.player.model.PlayFileTypeItemState

class PlayerViewModelPrivatePhotosDeferred(
    private val viewModel: PlayerViewModel,
) {
    suspend operator fun invoke(scope: CoroutineScope): List<FileData> {
        val list = viewModel.fileDataDao.getAllByType(FileType.IMAGE)
        viewModel.privatePhoto.value = viewModel.privatePhoto.value.copy(
            status = PlayFileTypeItemState.COMPLETED,
            data = list,
            placeholderList = if (list.isEmpty()) {
                viewModel.addPrivatePhotoPlaceholder()
            } else {
                emptyList()
            }
        )

        // The current private list changes only when PRIVATE_PHOTO is the active mode. The state
        // above is updated in any mode.
        if (viewModel.playFileType == PlayFileType.PRIVATE_PHOTO) {
            viewModel._currentPrivateFileList.value = list
        }
        return list
    }
}

/*
 * Scans device images through MediaUtils and stores the result in the private photo state. While
 * the player is in private photo mode, the scanned items also become the current local file list.
 */
package io.pelledex.shared.module.player.vm

import kotlinx.coroutines.CoroutineScope
import io.pelledex.shared.model.FileScanResult
import io.pelledex.shared.module.player.model.PlayFileType

class PlayerViewModelLocalPhotosDeferred(
    private val viewModel: PlayerViewModel,
) {
    suspend operator fun invoke(scope: CoroutineScope): FileScanResult {
        val result = viewModel.mediaUtils.scanImages()
        viewModel.privatePhoto.value = viewModel.privatePhoto.value.copy(
            fileScanResult = result,
        )
        // Photos feed the local list only in PRIVATE_PHOTO mode. Other modes keep their own list.
        if (viewModel.playFileType == PlayFileType.PRIVATE_PHOTO) {
            viewModel._currentLocalFileList.value = result.items
            // Select-all is cleared because the list it referred to has just been replaced.
            viewModel._isAllSelected.value = false
        }

        return result
    }
}

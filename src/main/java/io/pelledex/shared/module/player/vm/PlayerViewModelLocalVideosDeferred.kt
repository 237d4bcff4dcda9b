/*
 * Scans device videos, converts them to FileData and publishes them as completed local video
 * state. The same scan result is also stored in the private video state. In either video mode it
 * replaces the current local file list and clears select-all.
 */
package io.pelledex.shared.module.player.vm

import kotlinx.coroutines.CoroutineScope
import io.pelledex.shared.ext.toFileData
import io.pelledex.shared.module.player.model.FileData
import io.pelledex.shared.module.player.model.PlayFileType
import io.pelledex.shared.module.player.model.PlayFileTypeItemState

class PlayerViewModelLocalVideosDeferred(private val viewModel: PlayerViewModel) {
    suspend operator fun invoke(scope: CoroutineScope): List<FileData> {
        val result = viewModel.mediaUtils.scanVideos()
        // The FileData conversion feeds the state's data and the return value. The raw scan items
        // go to the current list.
        val items = result.items.map { it.toFileData() }.toMutableList()
        viewModel.localVideo.value = viewModel.localVideo.value.copy(
            status = PlayFileTypeItemState.COMPLETED,
            data = items,
            fileScanResult = result,
            placeholderList = if (items.isEmpty()) {
                viewModel.addLocalVideoPlaceholder()
            } else {
                emptyList()
            }
        )

        // Private video state reuses this one video scan, so it holds no scan of its own.
        viewModel.privateVideo.value = viewModel.privateVideo.value.copy(fileScanResult = result)
        if (viewModel.playFileType == PlayFileType.LOCAL_VIDEO || viewModel.playFileType == PlayFileType.PRIVATE_VIDEO) {
            viewModel._currentLocalFileList.value = result.items
            viewModel._isAllSelected.value = false
        }
        return items
    }
}

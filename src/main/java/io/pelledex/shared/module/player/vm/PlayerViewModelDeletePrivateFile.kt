/*
 * Deletes one private file from storage and then its database record, and refreshes the private
 * file list. Deletion errors are only printed.
 */
package io.pelledex.shared.module.player.vm

import kotlinx.coroutines.CoroutineScope
import io.pelledex.shared.module.player.model.FileData
import io.pelledex.shared.util.deleteFileByPath

class PlayerViewModelDeletePrivateFile(
    private val fileData: FileData,
    private val viewModel: PlayerViewModel,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // A failed file deletion still removes the database record
        try {
            deleteFileByPath(filePath = fileData.path)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        viewModel.fileDataDao.delete(fileData)
        // The list is reloaded after the DAO delete, so the refreshed list no longer holds the
        // removed record.
        viewModel.getPrivateFileList()
    }
}

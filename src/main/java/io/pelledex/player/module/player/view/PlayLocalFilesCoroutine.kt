/*
 * Coroutine body that converts the current local file list into playback data, then on the main
 * thread starts playback at the given index and opens the player screen.
 */
package io.pelledex.player.module.player.view

import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import io.pelledex.player.module.player.vm.AppPlayerViewModel
import io.pelledex.player.nav.toPlayerScreen
import io.pelledex.shared.ext.toFileData
import io.pelledex.shared.model.FileItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private class PlayLocalFilesCoroutine(
    private val viewModel: AppPlayerViewModel,
    private val index: Int,
    private val fileList: State<List<FileItem>>,
    private val navController: NavHostController,
) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Reads the State snapshot once, so later list changes do not alter this playback request.
        val data = fileList.value.map { item -> item.toFileData() }.toList()
        //跳转播放器
        withContext(Dispatchers.Main) {
            // The mapping is one-to-one and keeps order, so index points to the same file in data.
            viewModel.playFile(index, data)
            navController.toPlayerScreen()
        }
    }
}

/*
 * Loads the current file into the given player and starts playback. The shared completion flag is
 * cleared first. Nothing happens when there is no file or its path is empty.
 */
package io.pelledex.player.module.player.view

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import io.pelledex.shared.module.player.model.FileData

class PlayerFileLoader(
    private val playFile: State<FileData?>,
    private val isCompletionHandled: MutableState<Boolean>
) : (VideoView) -> Unit {
    override fun invoke(player: VideoView) {
        val pathValue = playFile.value?.path ?: ""
        if (pathValue.isNotEmpty()) {
            isCompletionHandled.value = false
            val title = playFile.value?.name ?: ""
            player.setUp(pathValue, false, title)
            player.play()
        }
    }
}

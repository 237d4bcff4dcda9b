/*
 * Teardown for the player's disposable effect. Unless isSetAsWallpaper is true, it removes the
 * callbacks from the referenced VideoView, drops the reference, calls onCompletion and
 * releaseMediaPlayer through e.c(), and clears the view model's play file.
 */
package io.pelledex.player.module.player.view

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import io.pelledex.player.module.player.vm.AppPlayerViewModel
import kotlin.jvm.internal.Ref
import q3.e

class PlayerDisposeEffectResult(private val playerRef: Ref.ObjectRef<VideoView?>, private val viewModel: AppPlayerViewModel, private val isSetAsWallpaper: MutableState<Boolean>) : DisposableEffectResult {
    override fun dispose() {
        if (!isSetAsWallpaper.value) {
            playerRef.element?.setVideoAllCallBack(null)
            playerRef.element = null
            e.c().listener()?.onCompletion()
            e.c().releaseMediaPlayer()
            viewModel.clearPlayFile()
        }
        // The flag is reset in both branches, so one raised flag skips only a single teardown.
        isSetAsWallpaper.value = false
    }
}

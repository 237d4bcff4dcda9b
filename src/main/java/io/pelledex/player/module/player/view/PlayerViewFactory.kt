/*
 * Builds the VideoView with its title, back and fullscreen controls hidden. It stores the view in
 * playerRef so that other callbacks can reach it, and its completion and prepared callbacks drive
 * the shared isCompletionHandled flag.
 */
package io.pelledex.player.module.player.view

import android.content.Context
import android.view.View
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

class PlayerViewFactory(
    private val playerRef: Ref.ObjectRef<VideoView?>,
    private val isWallpaper: Boolean,
    private val isCompletionHandled: MutableState<Boolean>
) : (Context) -> VideoView {
    override fun invoke(ctx: Context): VideoView {
        val player = VideoView(ctx, true)
        player.titleTextView?.visibility = View.GONE
        player.backButton?.visibility = View.GONE
        player.fullscreenButton?.visibility = View.GONE
        // In wallpaper mode a finished video starts playing again, so this callback never raises
        // the flag.
        player.onAutoCompletionCallback = {
            // Wallpaper mode loops the video instead of marking it finished
            if (isWallpaper) {
                player.play()
            } else {
                isCompletionHandled.value = true
            }
        }
        player.onPreparedCallback = {
            isCompletionHandled.value = false
        }
        playerRef.element = player
        return player
    }
}

/*
 * Subclasses the GSY standard player with its own layout. It hides the title, back and fullscreen
 * controls and suppresses the seek and volume gesture popups. It exposes two nullable callbacks,
 * set after construction: one runs after the base completion handling, and one runs when play()
 * starts preparing.
 */
package io.pelledex.player.module.player.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.View

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

import io.pelledex.player.R

@SuppressLint("ViewConstructor")
class VideoView(
    context: Context,
    fullFlag: Boolean,
) : StandardGSYVideoPlayer(context, fullFlag) {
    init {
        titleTextView?.visibility = View.GONE
        backButton?.visibility = View.GONE
        fullscreenButton?.visibility = View.GONE
    }

    var onAutoCompletionCallback: (() -> Unit)? = null

    override fun getLayoutId(): Int = R.layout.video_view

    /**
     * These empty overrides stop the base player from showing popups while the user drags to seek
     * or change volume.
     */
    override fun showProgressDialog(
        deltaX: Float,
        seekTime: String,
        seekTimePosition: Long,
        totalTime: String,
        totalTimeDuration: Long,
    ) {}

    override fun showVolumeDialog(
        deltaY: Float,
        volumePercent: Int,
    ) {}

    override fun onAutoCompletion() {
        super.onAutoCompletion()
        onAutoCompletionCallback?.invoke()
    }

    var onPreparedCallback: (() -> Unit)? = null

    /**
     * onPreparedCallback runs right after prepareVideo returns, inside the same play() call.
     */
    fun play() {
        prepareVideo()
        onPreparedCallback?.invoke()
    }
}

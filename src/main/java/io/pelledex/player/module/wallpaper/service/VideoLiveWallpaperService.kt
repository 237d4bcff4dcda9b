/*
 * Plays a saved video file as a muted, looping live wallpaper. Each engine reads the video path
 * from shared preferences when its surface is created and builds a MediaPlayer that draws onto
 * that surface and starts once async preparation finishes. Visibility changes pause or resume
 * playback, and destroying the surface or the engine releases the player. The isPrepared flag, set
 * by the prepared callback and cleared on release, keeps start and pause off a player that is not
 * ready.
 */
package io.pelledex.player.module.wallpaper.service

import android.content.Context
import android.media.MediaPlayer
import android.service.wallpaper.WallpaperService
import android.util.Log
import android.view.SurfaceHolder
import app.helpers.CommonUtils

class VideoLiveWallpaperService : WallpaperService() {

    companion object {
        private const val TAG = "VideoLiveWallpaper"
        /**
         * The saved video path is read from this preferences file under the key below.
         */
        const val PREFS_NAME = "video_wallpaper_prefs"
        const val KEY_VIDEO_PATH = "video_path"
    }

    override fun onCreateEngine(): Engine = VideoEngine()

    inner class VideoEngine : Engine() {
        private var mediaPlayer: MediaPlayer? = null
        // Guards start and pause, which MediaPlayer rejects before preparation completes.
        private var isPrepared = false

        override fun onSurfaceCreated(holder: SurfaceHolder) {
            super.onSurfaceCreated(holder)
            startVideo(holder)
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder) {
            super.onSurfaceDestroyed(holder)
            releasePlayer()
        }

        override fun onVisibilityChanged(visible: Boolean) {
            super.onVisibilityChanged(visible)
            if (visible) {
                // 重新获得可见性时恢复播放
                if (isPrepared) mediaPlayer?.start()
            } else {
                // 隐藏时暂停播放
                if (isPrepared) mediaPlayer?.pause()
            }
        }

        override fun onDestroy() {
            super.onDestroy()
            releasePlayer()
        }

        // If no path is saved, the wallpaper stays blank and no player is created.
        private fun startVideo(holder: SurfaceHolder) {
            val path = getSavedVideoPath() ?: run {
                Log.w(TAG, "未找到视频路径，壁纸无法播放")
                return
            }
            // Drops any earlier player so a recreated surface does not leave the old one bound to
            // a dead surface.
            releasePlayer()
            try {
                mediaPlayer = MediaPlayer().apply {
                    setDataSource(path)
                    setSurface(holder.surface)
                    isLooping = true
                    setVolume(0f, 0f)
                    // Scales the video to fill the surface, cropping whichever edges overflow
                    // instead of letterboxing.
                    setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING)
                    prepareAsync()
                    setOnPreparedListener {
                        isPrepared = true
                        start()
                    }
                    setOnErrorListener(VideoEngineErrorListener())
                }
                Log.i(TAG, "视频壁纸启动：$path")
            } catch (e: Exception) {
                CommonUtils.logError("启动视频壁纸失败：", e.message, TAG)
                mediaPlayer?.release()
                mediaPlayer = null
            }
        }

        private fun releasePlayer() {
            mediaPlayer?.let { mp ->
                try {
                    // stop is only valid while playing, and reset and then release free the native
                    // decoder.
                    if (mp.isPlaying) mp.stop()
                    mp.reset()
                    mp.release()
                } catch (e: Exception) {
                    Log.w(TAG, "释放播放器时出现异常：${e.message}")
                }
            }
            // Cleared even if release threw, so later calls never touch the old player.
            mediaPlayer = null
            isPrepared = false
        }

        private fun getSavedVideoPath(): String? {
            return applicationContext
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getString(KEY_VIDEO_PATH, null)
        }

        private inner class VideoEngineErrorListener : MediaPlayer.OnErrorListener {
            override fun onError(player: MediaPlayer?, what: Int, extra: Int): Boolean {
                Log.e(TAG, "播放器错误：what=$what extra=$extra")
                // Returning false leaves the error unhandled, so MediaPlayer then calls its
                // completion listener, which this engine does not set.
                return false
            }
        }
    }
}

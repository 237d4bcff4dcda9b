/*
 * Extracts bundled video resources during the splash screen and publishes a loading flag and a
 * progress value capped at 0.98 as state flows. extractVideoRes is the entry point: with ads off
 * outside a ".debug" package it extracts only a placeholder, otherwise extractAll reports per-file
 * fractions that updateExtractProgress animates. A FloatRef carries the last shown value between
 * those callbacks. The finally block clears isLoading on every exit path.
 */
package io.pelledex.player.module.splash.vm

import android.util.Log

import io.pelledex.player.util.VideoResUtils
import io.pelledex.shared.module.splash.vm.SplashViewModel

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class AppSplashViewModel : SplashViewModel() {

    private val _isLoading = MutableStateFlow(true)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    private val _extractProgress = MutableStateFlow(0f)
    val extractProgress: StateFlow<Float> = _extractProgress.asStateFlow()

    override suspend fun extractVideoRes() {
        try {
            val ctx = contextWrapper.context ?: return
            if (!enableAd.value &&
                !ctx.packageName.contains(".debug")
            ) {
                VideoResUtils.extractPlaceholder(ctx) {}
                return
            }

            // Holds the last reached progress so each animation starts where the previous one
            // ended.
            val floatRef = Ref.FloatRef()
            var cnt = VideoResUtils.extractAll(ctx) { p ->
                updateExtractProgress(floatRef, p)
            }

            // Pins the bar to its maximum once extraction finishes, whatever the last callback
            // reported.
            _extractProgress.value = MAX_PROGRESS_EXTRACT_VIDEO_RES
            Log.i("AppSplashViewModel", "启动资源处理完成，本次处理 $cnt 个文件")
        } catch (e: Exception) {
            Log.e("AppSplashViewModel", "启动资源处理异常：${e.message}")
        } finally {
            // Reached after success, a caught exception, or the early returns above.
            _isLoading.value = false
        }
    }

    // 从上次进度分帧平滑过渡到本次进度
    private fun updateExtractProgress(floatRef: Ref.FloatRef, progress: Float) {
        // Scales the reported fraction, e.g. 0.5 gives 0.49, and clamps values above 1 to 0.98.
        val currentRealProgress =
            (MAX_PROGRESS_EXTRACT_VIDEO_RES * progress).coerceAtMost(MAX_PROGRESS_EXTRACT_VIDEO_RES)
        val startProgress = floatRef.element
        // 25 / 16 is 1 in integer division, raised to 2, so each callback draws two frames.
        val steps =
            (PER_FILE_ANIM_MS / PROGRESS_FRAME_INTERVAL_MS).coerceAtLeast(2L).toInt()
        repeat(steps) { step ->
            val fraction = (step + 1).toFloat() / steps.toFloat()
            _extractProgress.value =
                (startProgress + (currentRealProgress - startProgress) * fraction).coerceIn(
                    startProgress,
                    MAX_PROGRESS_EXTRACT_VIDEO_RES
                )
            // Blocks the thread running the extraction callback for each frame.
            Thread.sleep(PROGRESS_FRAME_INTERVAL_MS)
        }
        _extractProgress.value = currentRealProgress
        floatRef.element = currentRealProgress
    }

    companion object {
        const val MAX_PROGRESS_EXTRACT_VIDEO_RES = 0.98f
        const val MIN_SPLASH_DURATION_MS = 500L
        private const val PER_FILE_ANIM_MS = 25L
        private const val PROGRESS_FRAME_INTERVAL_MS = 16L
    }
}

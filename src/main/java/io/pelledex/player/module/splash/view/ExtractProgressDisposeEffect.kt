/*
 * Disposal result that logs the extract progress value current at disposal, under the tag
 * SplashScreen.
 */
package io.pelledex.player.module.splash.view

import android.util.Log

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.State

internal class ExtractProgressDisposeEffect(
    private val extractProgress: State<Float>
) : DisposableEffectResult {

    override fun dispose() {
        Log.d("SplashScreen", "资源解码进度更新：" + extractProgress.value)
    }
}

/*
 * On disposal, calls the close callback, if set, with the current ad and 0, then clears it and
 * logs the cleanup.
 */
package io.pelledex.player.module.splash.view

import android.util.Log

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

internal class SplashScreenDisposeEffect<T>(
    private val onSplashAdClose: MutableState<((T, Int) -> Unit)?>,
    private val ad: MutableState<T>
) : DisposableEffectResult {

    override fun dispose() {
        onSplashAdClose.value?.invoke(ad.value, 0)
        // Clearing the callback after the call means a second dispose finds null and does not
        // invoke it again.
        onSplashAdClose.value = null
        Log.d("SplashScreen", "SplashScreen 组件销毁，广告资源已清理")
    }
}

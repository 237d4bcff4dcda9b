/*
 * Collects AdSdkManager.configFlow and passes each emitted value to a WebViewCallbacks collector,
 * which receives the timeout, the timeout callback and the shared states for skip visibility, ad
 * view, remaining time and load status.
 */
package ads.view

import ad.loader.AdSdkManager

import android.view.View

import androidx.compose.runtime.MutableState

suspend fun SplashCountdownCollector(
    timeoutMillis: Long,
    onTimeout: (() -> Unit)?,
    skipVisible: MutableState<Boolean>,
    adViewHolder: MutableState<View?>,
    secondsLeft: MutableState<Long>,
    adLoaded: MutableState<Boolean>
) {
    // collect suspends until the flow completes or the calling coroutine is cancelled.
    AdSdkManager.configFlow
        .collect(
            WebViewCallbacks(
                timeoutMillis,
                onTimeout,
                skipVisible,
                adViewHolder,
                secondsLeft,
                adLoaded
            )
        )
}

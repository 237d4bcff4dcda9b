/*
 * Provides a composition local for a back dispatcher, and a composable that sends back presses to
 * the most recent onBackPressed lambda for as long as it stays composed.
 */
package com.zallavia.common.provider

import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.staticCompositionLocalOf

val LocalBackDispatcher: ProvidableCompositionLocal<OnBackPressedDispatcher?> = staticCompositionLocalOf<OnBackPressedDispatcher?> { null }

@Composable
fun BackPressHandler(onBackPressed: () -> Unit) {
    // The callback is remembered once, so this state lets it call whatever lambda the latest
    // recomposition passed without registering it again.
    val currentOnBackPressed by rememberUpdatedState(onBackPressed)

    val backCallback = remember {
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                currentOnBackPressed()
            }
        }
    }

    val dispatcher = LocalBackDispatcher.current
    // When the dispatcher changes, the old registration is removed and the callback is added to
    // the new one. If the local is null, nothing is registered.
    DisposableEffect(dispatcher) {
        dispatcher?.addCallback(backCallback)
        onDispose {
            backCallback.remove()
        }
    }
}

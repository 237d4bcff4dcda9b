/*
 * Supplies the stored splash ad view for any context; the context is unused, and a null view
 * throws.
 */
package io.pelledex.player.module.splash.view

import android.content.Context
import android.view.View

import androidx.compose.runtime.MutableState

private class SplashAdViewFactory(private val splashAdView: MutableState<View?>) :
    (Context) -> View {
    override fun invoke(context: Context): View = splashAdView.value!!
}

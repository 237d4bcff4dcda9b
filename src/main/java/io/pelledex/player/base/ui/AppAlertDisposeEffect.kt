/*
 * Disposal result that releases both ad slot keys from AdCacheRegistry, header first and then
 * footer, when the owning DisposableEffect leaves composition.
 */
package io.pelledex.player.base.ui

import ads.AdCacheRegistry
import androidx.compose.runtime.DisposableEffectResult

internal class  AppAlertDisposeEffect(private val adHeaderSlotKey: String,
                                private val adFooterSlotKey: String,):DisposableEffectResult {
    override fun dispose() {
        AdCacheRegistry.release(adHeaderSlotKey)
        AdCacheRegistry.release(adFooterSlotKey)
    }
}

/*
 * Releases both the header and footer ad slots from AdCacheRegistry when the Compose effect that
 * returned this result leaves composition.
 */
package io.pelledex.player.module.player.view

import ads.AdCacheRegistry
import androidx.compose.runtime.DisposableEffectResult

internal class AdSlotDisposable(
    private val adHeaderSlotKey: String,
    private val adFooterSlotKey: String
) : DisposableEffectResult {

    override fun dispose() {
        AdCacheRegistry.release(adHeaderSlotKey)
        AdCacheRegistry.release(adFooterSlotKey)
    }
}

/*
 * A dispose result that does nothing when the effect is disposed.
 */
package io.pelledex.player.module.profile.view

import androidx.compose.runtime.DisposableEffectResult

private class OnDisposeEffect : DisposableEffectResult {
    override fun dispose() = Unit
}

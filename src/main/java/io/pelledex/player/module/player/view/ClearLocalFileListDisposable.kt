/*
 * Disposable effect result that clears the view model's local file ad list whenever the effect is
 * disposed.
 */
package io.pelledex.player.module.player.view

import androidx.compose.runtime.DisposableEffectResult
import io.pelledex.player.module.player.vm.AppPlayerViewModel

private class ClearLocalFileListDisposable(private val viewModel: AppPlayerViewModel) :
    DisposableEffectResult {
    override fun dispose() {
        viewModel.clearLocalFileAdList()
    }
}

/*
 * Coroutine body that asks the view model to reload the local file list, leaving the receiving
 * scope unused.
 */
package io.pelledex.player.module.player.view

import io.pelledex.player.module.player.vm.AppPlayerViewModel
import kotlinx.coroutines.CoroutineScope

private class RefreshLocalFileListCoroutine(private val viewModel: AppPlayerViewModel) :
    suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.getLocalFileList()
    }
}

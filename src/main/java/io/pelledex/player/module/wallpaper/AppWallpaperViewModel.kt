/*
 * Loads the saved wallpaper files from two output folders into static and dynamic lists, and moves
 * the inherited app state from loading to empty or content depending on what was found.
 */
package io.pelledex.player.module.wallpaper

import holder.AppActivityHolder
import io.pelledex.player.ext.toFileData
import io.pelledex.player.util.VideoResUtils
import io.pelledex.shared.module.wallpaper.vm.WallpaperViewModel
import org.koin.core.component.inject
import state.ContentState
import state.EmptyState
import state.LoadingState

class AppWallpaperViewModel : WallpaperViewModel() {

    val contextWrapper: AppActivityHolder by inject()

    fun loadWallpaperList() {
        viewModelLunch {
            _appState.value = LoadingState
            // Both paths come from the holder's context, and the force unwrap throws if that
            // context is null.
            val wallpaperOutputDir = VideoResUtils.getWallpaperOutputDir(contextWrapper.context!!)
            val wallpaperDynamicOutputDir = VideoResUtils.getWallpaperDynamicOutputDir(contextWrapper.context!!)
            // Only when both folders are missing is the empty state shown at once; a missing
            // folder lists nothing.
            if (!wallpaperOutputDir.exists() && !wallpaperDynamicOutputDir.exists()) {
                _appState.value = EmptyState
                return@viewModelLunch
            }
            // listFiles returns null when the path is not a readable directory, and then the list
            // keeps whatever value it held before.
            wallpaperOutputDir.listFiles()?.let { files ->
                _staticList.value = files.map { it.toFileData() }
            }
            wallpaperDynamicOutputDir.listFiles()?.let { files ->
                _dynamicList.value = files.map { it.toFileData() }
            }
            // Content is shown if either list has entries, including entries left from an earlier
            // load.
            if (_staticList.value.isEmpty() && _dynamicList.value.isEmpty()) {
                _appState.value = EmptyState
            } else {
                _appState.value = ContentState
            }

        }
    }
}

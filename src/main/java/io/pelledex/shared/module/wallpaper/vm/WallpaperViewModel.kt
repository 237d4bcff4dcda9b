/*
 * Holds two observable lists of wallpaper files, static and dynamic. Each list is read through a
 * StateFlow that mirrors a public MutableStateFlow, which callers or subclasses assign to.
 */
package io.pelledex.shared.module.wallpaper.vm

import io.pelledex.shared.base.vm.AppViewModel
import io.pelledex.shared.module.player.model.FileData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

open class WallpaperViewModel : AppViewModel() {

    init {
        // 访问 viewModelScope（结果未使用）
        viewModelScope
    }

    /**
     * Starts as an empty list, so collectors see emptyList until something assigns a value.
     */
    val _staticList: MutableStateFlow<List<FileData>> = MutableStateFlow(emptyList())

    val staticList: StateFlow<List<FileData>> = _staticList.asStateFlow()

    init {
        viewModelScope
    }

    val _dynamicList: MutableStateFlow<List<FileData>> = MutableStateFlow(emptyList())

    val dynamicList: StateFlow<List<FileData>> = _dynamicList.asStateFlow()

}

package io.pelledex.shared.module.wallpaper.vm

import io.pelledex.shared.base.vm.AppViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class WallpaperViewModel : AppViewModel() {

    init {
        // 访问 viewModelScope（结果未使用）
        viewModelScope
    }

    /**
     * Starts empty, so collectors of staticList first receive an empty list.
     */
    val _staticList: MutableStateFlow<List<String>> = MutableStateFlow(emptyList())

    val staticList: StateFlow<List<String>> = _staticList.asStateFlow()

    init {
        viewModelScope
    }

    /**
     * Likewise, dynamicList emits an empty list until this flow is set.
     */
    val _dynamicList: MutableStateFlow<List<String>> = MutableStateFlow(emptyList())

    val dynamicList: StateFlow<List<String>> = _dynamicList.asStateFlow()

}

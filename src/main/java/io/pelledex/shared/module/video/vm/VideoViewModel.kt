package io.pelledex.shared.module.video.vm

import io.pelledex.shared.base.vm.AppViewModel
import io.pelledex.shared.module.player.model.FileData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

open class VideoViewModel : AppViewModel() {

    init {
        // Touches the scope so it is created together with the view model
        viewModelScope
    }

    val _videoList: MutableStateFlow<List<FileData>> = MutableStateFlow(emptyList())
    val videoList: StateFlow<List<FileData>> = _videoList.asStateFlow()
}

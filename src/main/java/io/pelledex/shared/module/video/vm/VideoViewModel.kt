package io.pelledex.shared.module.video.vm

import io.pelledex.shared.base.vm.AppViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

open class VideoViewModel : AppViewModel() {

    init {
        // Touches the scope so it is created together with the view model
        viewModelScope
    }

    val _videoList: MutableStateFlow<List<Any>> = MutableStateFlow(emptyList())
    val videoList: StateFlow<List<Any>> = _videoList.asStateFlow()
}

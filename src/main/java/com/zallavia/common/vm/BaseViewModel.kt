/*
 * Base view model that gives subclasses a debug flag, a logger and app info from Koin, a UI state
 * flow that starts at ContentState, and a helper for launching coroutines in the view model's own
 * scope.
 */
package com.zallavia.common.vm

import co.touchlab.kermit.Logger
import com.zallavia.common.model.app.AppInfo
import state.AppUiState
import state.ContentState
import com.rickclephas.kmp.observableviewmodel.MutableStateFlow
import com.rickclephas.kmp.observableviewmodel.ViewModel
import com.rickclephas.kmp.observableviewmodel.coroutineScope
import com.zallavia.common.annotation.IsDebug
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import org.koin.core.qualifier.TypeQualifier

/**
 * 页面的ViewModel
 *
 */
open class BaseViewModel : ViewModel(), KoinComponent {

    /**
     * The value is resolved from Koin on first access, and the IsDebug type is used as the
     * qualifier to pick the Boolean binding.
     */
    val isDebug: Boolean by inject(
        qualifier = TypeQualifier(IsDebug::class)
    )


    val logger: Logger by lazy { get<Logger>() }


    /**
     * Starts at ContentState until a subclass publishes another state.
     */
    val _appState = MutableStateFlow<AppUiState>(viewModelScope, ContentState)
    /**
     * This is a read-only view, but _appState is public too, so any caller can publish a new
     * state.
     */
    val appState = _appState.asStateFlow()


    val appInfo: AppInfo by inject()

    /**
     * Coroutines started here belong to viewModelScope's coroutine scope. They run on
     * Dispatchers.Default unless the caller passes a different context.
     */
    fun viewModelLunch(
        context: CoroutineContext = Dispatchers.Default,
        block: suspend CoroutineScope.() -> Unit,
    ) {
        viewModelScope.coroutineScope.launch(context = context, block = block)
    }

}

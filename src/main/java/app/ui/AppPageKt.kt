/*
 * Wraps page content in a full-size Box and layers the theme's app-state view over it. When a view
 * model is given, its app-state flow is collected as Compose state, so the overlay recomposes
 * whenever that state changes. The overlay comes from the current AppBarStyleKey value and
 * receives the caller's onEvent callback.
 */
package app.ui

import state.ContentState
import app.theme.AppBarStyleKey
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.zallavia.common.vm.BaseViewModel

@Composable
fun AppPage(modifier: Modifier = Modifier, alignment: Alignment = Alignment.TopStart, propagateMinConstraints: Boolean = false, viewModel: BaseViewModel? = null, onEvent: () -> Unit = {}, content: @Composable BoxScope.() -> Unit) {
  // Without a view model, or when it exposes no app state, the page falls back to
  // ContentState.
  val appUiState = viewModel?.appState?.collectAsState()?.value ?: ContentState
  val chrome = AppBarStyleKey.current
  // fillMaxSize is chained after the caller's modifier, so the Box fills its parent even when the
  // caller passes a plain Modifier.
  Box(modifier = modifier.fillMaxSize(),contentAlignment = alignment, propagateMinConstraints = propagateMinConstraints) {
    content()
    // Emitted after content, so it is drawn on top of the page; a null appStateView leaves only
    // the content.
    chrome.appStateView?.invoke(appUiState,onEvent)
  }
}

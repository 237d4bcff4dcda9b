package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.ColorFilter
import state.AppUiState

/**
 * The app's screen chrome: the app bar's default navigation icon and the view drawn over a
 * screen for its UI state.
 */
interface AppChrome {
    val navigationIcon: (@Composable (ColorFilter?) -> Unit)?

    val appStateView: (@Composable (AppUiState, () -> Unit) -> Unit)?
}

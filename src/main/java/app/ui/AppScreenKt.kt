/*
 * Builds a themed Material 3 Scaffold whose body is a centred Box holding the caller's content,
 * with the theme's app-state view layered above it. Bars, snackbar host and floating action button
 * come from DefaultSlots unless overridden. App state is collected from the optional view model's
 * flow, and colours come from AppThemeLocal unless the caller supplies them.
 */
package app.ui

import state.ContentState
import app.theme.AppBarStyleKey
import app.theme.AppThemeLocal
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.FabPosition
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.zallavia.common.vm.BaseViewModel

@Composable
fun AppScreen(modifier: Modifier? = null, topBar: @Composable () -> Unit = DefaultSlots.topBar, bottomBar: @Composable () -> Unit = DefaultSlots.bottomBar, snackbarHost: @Composable () -> Unit = DefaultSlots.snackbarHost, floatingAction: @Composable () -> Unit = DefaultSlots.floatingAction, floatingActionPosition: FabPosition = FabPosition.End, color: Color? = null, insets: WindowInsets = WindowInsets.navigationBars, viewModel: BaseViewModel? = null, onEvent: () -> Unit = {}, content: @Composable BoxScope.() -> Unit) {
    val theme = AppThemeLocal.current
    // Without a view model or app state, the screen shows ContentState.
    val appUiState = viewModel?.appState?.collectAsState()?.value?: ContentState
    val chrome = AppBarStyleKey.current
    // A caller-supplied modifier replaces this default entirely, so that caller loses fillMaxSize
    // and the theme's bgColor unless they add them.
    Scaffold(modifier = modifier?: Modifier.fillMaxSize().background(theme.bgColor),
        topBar = topBar,
        bottomBar = bottomBar,
        snackbarHost = snackbarHost,
        floatingActionButton = floatingAction,
        floatingActionButtonPosition = floatingActionPosition,
        containerColor = color?:theme.appScreenBg,
        contentWindowInsets = insets
    ) { innerPadding ->
        Box(
            modifier = Modifier.padding(innerPadding)
                .background(color?:theme.contentColor)
                .fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            content()
            // Drawn after content so the state view sits above it; a null appStateView draws
            // nothing.
            chrome.appStateView?.invoke(appUiState,onEvent)
        }
    }
}

package app.ui

import androidx.compose.runtime.Composable

/**
 * The empty slots [AppScreen] uses for the bars, snackbar host and floating action it is not given.
 */
object DefaultSlots {
    val topBar: @Composable () -> Unit = {}
    val bottomBar: @Composable () -> Unit = {}
    val snackbarHost: @Composable () -> Unit = {}
    val floatingAction: @Composable () -> Unit = {}
}

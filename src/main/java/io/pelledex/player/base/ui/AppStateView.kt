/*
 * Maps an AppUiState to what is drawn over a screen's content. AppStateView draws nothing for
 * content-like states and shows a toast for error and failure states. For every other state it
 * fills the area with a background and places a centred indicator view chosen by the state. The
 * error views all use ErrorContent, which falls back to a string resource when the message is null
 * and adds a retry button only when it is given a callback. All visible text comes from MR string
 * resources through getString.
 */
package io.pelledex.player.base.ui

import state.AppUiState
import state.ContentState
import state.EmptyState
import state.ErrorState
import state.FailureState
import state.IdleState
import state.LoadingState
import state.NoneState
import state.NotFoundState
import state.ReadyState
import state.RetryingState
import state.SuccessState
import state.UploadingState
import app.theme.AppThemeLocal
import app.util.showToast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import io.pelledex.shared.MR
import io.pelledex.shared.ext.getString

@Composable
fun AppStateView(appState: AppUiState, onRetry: () -> Unit = {}) {
    // Content, ready, not-found, none and success states return before anything is drawn, so the
    // caller's own content is left uncovered.
    if (appState == ContentState || appState == ReadyState) {
        return
    }
    if (appState == NotFoundState) {
        return
    }
    if (appState == NoneState) {
        return
    }
    if (appState is SuccessState) {
        return
    }
    val colors = AppThemeLocal.current
    // LaunchedEffect is keyed on the state object, so the toast fires once when this state
    // arrives, not on every recomposition. It fires again only when an unequal error state
    // replaces it.
    if (appState is ErrorState) {
        LaunchedEffect(appState) { showToast(appState.error) }
        return
    }
    // Failure is treated like error: a toast and no overlay.
    if (appState is FailureState) {
        LaunchedEffect(appState) { showToast(appState.error) }
        return
    }
    // Busy states get a dimmed overlay instead of the normal background
    val bgColor = when (appState) {
        // An alpha of 0.8 makes the fill 80 percent opaque. Loading and Empty fall to else and use
        // the theme bgColor.
        RetryingState, UploadingState, IdleState, -> {
            colors.curColorScheme.onSurface.copy(alpha = 0.8f)
        }
        else -> {
            colors.bgColor
        }
    }
    Box(
        modifier = Modifier.fillMaxSize()
            .background(bgColor),
        contentAlignment = Alignment.Center
    ) {
        // Loading, Empty, Idle, Retrying and Uploading each get their own centred view here.
        when (appState) {
            LoadingState -> {
                LoadingView()
            }

            EmptyState -> {
                EmptyView(onRetry)
            }

            ContentState, ReadyState -> Unit
            IdleState -> {
                // Idle is shown with the submitting progress view, over the dimmed background
                // chosen above.
                SubmitingView()
            }
            is SuccessState -> Unit
            is FailureState -> {
                LaunchedEffect(appState) { showToast(appState.error) }
            }

            RetryingState -> {
                RetryingView()
            }
            is UploadingState -> {
                UploadingView()
            }

            is ErrorState -> {
                LaunchedEffect(appState) { showToast(appState.error) }
            }

            is NotFoundState -> Unit
            NoneState -> Unit
        }
    }
}

/**
 * fillMaxSize(0.5f) takes half the parent's width and height, and a tap anywhere in that area
 * calls onRetry. With the default no-op callback, a tap does nothing.
 */
@Composable
fun EmptyView(onRetry: () -> Unit = {}) {
    Box(
        modifier = Modifier
            .fillMaxSize(0.5f)
            .clickable(onClick = onRetry),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            MR.strings.app_state_no_data.getString(),
            style = MaterialTheme.typography.bodyLarge
        )
    }
}

/**
 * Shared error layout. The title uses the theme's error colour and the message is centred. A retry
 * button appears 24dp below only when onRetry is non-null.
 */
@Composable
private fun ErrorContent(
    title: String,
    message: String,
    onRetry: (() -> Unit)? = null,
) {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            title,
            color = MaterialTheme.colorScheme.error,
            style = MaterialTheme.typography.headlineSmall
        )
        Spacer(Modifier.height(8.dp))
        Text(
            message,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium
        )
        if (onRetry != null) {
            Spacer(Modifier.height(24.dp))
            Button(onClick = onRetry) {
                Text(MR.strings.common_retry.getString())
            }
        }
    }
}

@Composable
fun ErrorView(message: String?) {
    // No retry callback is passed, so no button appears. A null message is replaced by the generic
    // error text.
    ErrorContent(
        MR.strings.app_state_error.getString(),
        message ?: MR.strings.app_state_error_message.getString()
    )
}

@Composable
fun LoadErrorView(message: String?, onRetry: () -> Unit) {
    // Unlike ErrorView, this passes onRetry through, so the retry button is always shown.
    ErrorContent(
        MR.strings.app_state_load_error.getString(),
        message ?: MR.strings.app_state_load_error_message.getString(),
        onRetry
    )
}

@Composable
fun LoadingView() {
    val colors = AppThemeLocal.current
    CircularProgressIndicator(
        color = colors.curColorScheme.primary,
    )
}

@Composable
fun NetworkErrorView(message: String?, onRetry: () -> Unit) {
    // Same layout as LoadErrorView, with the network error strings and a retry button.
    ErrorContent(
        MR.strings.app_state_network_error.getString(),
        message ?: MR.strings.app_state_network_error_message.getString(),
        onRetry
    )
}

/**
 * Fills the whole parent, unlike the half-size EmptyView, and has no tap action.
 */
@Composable
fun NotFoundView() {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            MR.strings.app_state_not_found.getString(),
            style = MaterialTheme.typography.bodyLarge
        )
    }
}

@Composable
fun RetryingView() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The spinner uses the default colour, while LoadingView uses the theme primary.
        CircularProgressIndicator()
        Spacer(Modifier.height(16.dp))
        Text(
            text = MR.strings.app_state_retrying.getString(),

            )
    }
}

@Composable
fun SubmitErrorView(message: String?) {
    // No retry button is shown. A null message falls back to the submit-failed text.
    ErrorContent(
        MR.strings.app_state_submit_failed.getString(),
        message ?: MR.strings.app_state_submit_failed_message.getString()
    )
}

@Composable
fun SubmitingView() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        CircularProgressIndicator()
        Spacer(Modifier.height(16.dp))
        // The text is fixed to white whatever the theme, and is drawn over the dimmed background
        // that AppStateView uses for IdleState.
        Text(
            MR.strings.app_state_submitting.getString(),
            style = TextStyle(Color.White)
        )
    }
}

@Composable
fun UploadingView() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        CircularProgressIndicator()
        Spacer(Modifier.height(16.dp))
        Text(
            text = MR.strings.app_state_uploading.getString(),
        )
    }
}

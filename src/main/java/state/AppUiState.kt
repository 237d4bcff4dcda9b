package state

/**
 * What a screen's view model is doing, as `BaseViewModel.appState` carries it and `AppStateView`
 * draws it over the screen's content.
 */
sealed interface AppUiState

data object NoneState : AppUiState
data object ContentState : AppUiState
data object LoadingState : AppUiState
data object EmptyState : AppUiState
data object ReadyState : AppUiState
data object IdleState : AppUiState
data object RetryingState : AppUiState
data object UploadingState : AppUiState
data object NotFoundState : AppUiState
data object SuccessState : AppUiState
data class ErrorState(val error: String?) : AppUiState
data class FailureState(val error: String?) : AppUiState

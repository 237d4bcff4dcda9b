/*
 * Checks under Robolectric that AppScreen and AppPage compose their content and draw AppStateView
 * over it for the state in the view model's _appState. The chrome is given through AppBarStyleKey,
 * so the screens use the real AppStateView. Each test writes _appState directly and queries the
 * semantics tree. It looks for the indeterminate progress bar, which LoadingState shows, and for
 * the text that EmptyState shows.
 */
package app.ui

import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import app.theme.AppBarStyleKey
import app.theme.AppChrome
import appcontext.AppCompanionHolder
import com.zallavia.common.vm.BaseViewModel
import io.pelledex.player.base.ui.AppStateView
import io.pelledex.player.theme.AppTheme
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import state.AppUiState
import state.ContentState
import state.EmptyState
import state.LoadingState

/** AppScreen and AppPage draw the chrome's state view for their view model's UI state. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppCompanionHolder::class)
class AppScreenStateTest {
    /**
     * Not a rule on its own: the chain below wraps it, so the activity is registered before the
     * rule launches ComponentActivity.
     */
    private val rule = createComposeRule()

    /** The compose rule's ComponentActivity, which the app's manifest does not declare. */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule { base, _ ->
        val app = RuntimeEnvironment.getApplication()
        // Registers ComponentActivity with the shadow package manager, so the compose rule can
        // start its host activity.
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        base
    }.around(rule)

    /**
     * AppChrome with no navigation icon whose state view is the real AppStateView, with the retry
     * callback passed through.
     */
    private val chrome = object : AppChrome {
        override val navigationIcon = null
        override val appStateView: @Composable (AppUiState, () -> Unit) -> Unit = { s, onRetry -> AppStateView(s, onRetry) }
    }

    /**
     * One rule and one view model carry the screen through four states in turn; each assertion
     * runs after recomposition.
     */
    @Test
    fun screenDrawsEachViewModelStateOverItsContent() {
        val vm = BaseViewModel()
        rule.setContent {
            AppTheme {
                CompositionLocalProvider(AppBarStyleKey provides chrome) {
                    AppScreen(viewModel = vm) { Text("screen content") }
                }
            }
        }
        // The indeterminate progress bar that AppStateView draws for LoadingState.
        val spinner = hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)
        rule.onNodeWithText("screen content").assertExists()
        // The view model's initial state draws neither the spinner nor the empty text.
        rule.onNode(spinner).assertDoesNotExist()

        vm._appState.value = LoadingState
        rule.onNode(spinner).assertExists()

        // EmptyState swaps the spinner for the empty text.
        vm._appState.value = EmptyState
        rule.onNode(spinner).assertDoesNotExist()
        rule.onNodeWithText("暂无数据").assertExists()

        // ContentState clears both overlays, while the content stays composed.
        vm._appState.value = ContentState
        rule.onNodeWithText("暂无数据").assertDoesNotExist()
        rule.onNode(spinner).assertDoesNotExist()
    }

    @Test
    fun pageShowsTheLoadingSpinner() {
        // The state is set before setContent, so the first frame is already loading.
        val vm = BaseViewModel().apply { _appState.value = LoadingState }
        rule.setContent {
            AppTheme {
                CompositionLocalProvider(AppBarStyleKey provides chrome) {
                    AppPage(viewModel = vm) { Text("page content") }
                }
            }
        }
        // AppPage keeps its content in the tree under the spinner.
        rule.onNodeWithText("page content").assertExists()
        rule.onNode(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)).assertExists()
    }
}

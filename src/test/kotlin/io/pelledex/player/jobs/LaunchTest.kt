/*
 * Drives MainActivity through its first launch in plain mode. BackendRule wraps the compose rule,
 * so the app talks to StandInBackend. One test agrees to the privacy dialog, checks that the
 * config request was sent, checks the tabs, opens 我的 and then relaunches to see that the dialog
 * stays away. The other test declines and expects the activity to be finishing.
 */
package io.pelledex.player.jobs

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import backend.StandInBackend
import io.pelledex.player.BackendRule
import io.pelledex.player.launchMain
import io.pelledex.player.settle
import io.pelledex.player.waitForText
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 1: the first launch, the privacy dialog and the main screen's tabs (plain mode). */
@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    /**
     * Order 0 makes BackendRule the outer rule, so it is up before the compose rule and every
     * launch inside a test.
     */
    @get:Rule(order = 0)
    val backend = BackendRule()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    @Test
    fun agreeingLoadsTheConfigAndShowsItsTabsAndIsRemembered() {
        launchMain().use {
            compose.waitForText("同意并继续")
            compose.onNodeWithText("同意并继续").performClick()
            compose.waitForText("我的")
            assertTrue(StandInBackend.requests.any { it.startsWith("GET /app/config") })
            // the stand-in's config names DEEP_HOME too, which plain mode leaves out
            compose.onAllNodesWithText("播放器").assertCountEquals(1)
            compose.onAllNodesWithText("教程").assertCountEquals(1)
            compose.onAllNodesWithText("首页").assertCountEquals(0)
            compose.onNodeWithText("我的").performClick()
            compose.waitForText("关于我们")
        }
        // The second launch in the same test finds the stored agreement, so the agree button must
        // not appear at all.
        launchMain().use {
            compose.waitForText("我的")
            compose.onAllNodesWithText("同意并继续").assertCountEquals(0)
        }
    }

    @Test
    fun disagreeingFinishesTheActivity() {
        launchMain().use { scenario ->
            compose.waitForText("不同意并退出")
            compose.onNodeWithText("不同意并退出").performClick()
            compose.settle(3)
            scenario.onActivity { assertTrue(it.isFinishing) }
        }
    }
}

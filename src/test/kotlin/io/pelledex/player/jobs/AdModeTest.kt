/*
 * Robolectric tests of ad mode entered through the deep link or through an install link placed on
 * the clipboard. They cover the splash with its ad, the ad-mode tabs, the interstitial shown on a
 * tab tap, and the splash ad shown on a return from the background. BackendRule wraps the compose
 * rule, so the backend serves the app during launch, and the recorded requests can be checked
 * afterwards. The clock is advanced by hand, and waits go through the waitFor helpers.
 */
package io.pelledex.player.jobs

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Lifecycle
import androidx.test.platform.app.InstrumentationRegistry
import backend.StandInBackend
import io.pelledex.player.BackendRule
import io.pelledex.player.MainActivity
import io.pelledex.player.launchMain
import io.pelledex.player.settle
import io.pelledex.player.waitFor
import io.pelledex.player.waitForText
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Job 4: ad mode from the deep link or the install link — deep splash, splash ad, ad-mode tabs, interstitial, return from background. */
@RunWith(RobolectricTestRunner::class)
class AdModeTest {
    @get:Rule(order = 0)
    val backend = BackendRule()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    @Test
    fun deepLinkShowsTheDeepSplashTheSplashAdAndTheAdModeHome() {
        compose.launchInAdMode { scenario ->
            compose.waitForText("服务开启中…")
            // The splash ad's TextView in the scenario's activity; its text names the splash
            // placement.
            val splashAd = compose.waitForView<TextView>(scenario)
            assertTrue(splashAd.text.startsWith("Ad placeholder: splash"))
        }.use {
            // the assets were extracted before the ad's countdown started
            val files = RuntimeEnvironment.getApplication().filesDir
            // The assets directory already holds files.
            assertTrue(File(files, "video_res/china").list()!!.isNotEmpty())
            // The ad-mode tab bar shows this label once, and the splash page's title is gone.
            compose.onAllNodesWithText("首页").assertCountEquals(1)
            compose.onAllNodesWithText("播放器").assertCountEquals(0)
            // The backend recorded the payment-plans request that the app made in ad mode.
            assertTrue(StandInBackend.requests.contains("GET /app/payment/plans"))

            // Counts shown dialogs before tapping the tab, so exactly one new dialog, the
            // full-screen video, must follow.
            val shown = ShadowDialog.getShownDialogs().size
            compose.onNodeWithText("我的").performClick()
            compose.settle(5)
            val ad = ShadowDialog.getLatestDialog()
            assertEquals(shown + 1, ShadowDialog.getShownDialogs().size)
            assertTrue(ad.isShowing)
            assertTrue(viewsIn(ad.window!!.decorView).filterIsInstance<TextView>().any { it.text.contains("full-screen video") })
        }
    }

    @Test
    fun anInstallLinkWithTypeDeepTurnsAdModeOnAfterAgreeing() {
        val app = RuntimeEnvironment.getApplication()
        // the stand-in U-Link reads the install link from the clipboard
        app.getSystemService(ClipboardManager::class.java)!!.setPrimaryClip(ClipData.newPlainText("link", "pelledex://open?type=deep"))
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        // Manual clock, as with the other ad-mode launches.
        compose.mainClock.autoAdvance = false
        launchMain().use {
            compose.waitForText("同意并继续")
            // Agreeing lets the app read the clipboard link and switch to ad mode before the
            // splash ad.
            compose.onNodeWithText("同意并继续").performClick()
            compose.skipSplashAd()
            compose.onAllNodesWithText("首页").assertCountEquals(1)
            compose.onAllNodesWithText("播放器").assertCountEquals(0)
        }
    }

    @Test
    fun returningFromTheBackgroundShowsTheSplashAdAndANewIntentGoesBackToTheSplash() {
        attachProcessLifecycle()
        compose.launchInAdMode().use { scenario ->
            scenario.moveToState(Lifecycle.State.CREATED)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the process counts as stopped after 700 ms
            scenario.moveToState(Lifecycle.State.RESUMED)
            // The splash ad overlay's countdown label after the return.
            compose.waitForText("5s")
            compose.onNodeWithText("播放器").assertIsDisplayed() // the splash page: the app's icon and name
            // Ends once no text node matches isCountdown, a single digit followed by "s": "5s"
            // matches, and "10s" or a tab label does not.
            compose.waitFor("the splash ad overlay to close", 8_000) {
                compose.onAllNodesWithText("s", substring = true).fetchSemanticsNodes().none { it.isCountdown() }
            }
            // With the overlay closed, the splash page's title is gone.
            compose.onAllNodesWithText("播放器").assertCountEquals(0)

            // the same link again (as the launch intent, which the scenario follows the activity by)
            val deepLink = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
                .setAction(Intent.ACTION_VIEW).setData(Uri.parse("pelledex://open?type=deep"))
            // Delivers the link to the running activity as a new intent, without relaunching it.
            scenario.onActivity { InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(it, deepLink) }
            compose.waitForText("服务开启中…")
            // The new intent sends navigation back to the splash route.
            assertEquals("splash", appNavController().currentDestination?.route)
        }
    }
}

/** An AdSplashView countdown label such as "3s". */
private fun SemanticsNode.isCountdown() =
    config[SemanticsProperties.Text].joinToString("").matches(Regex("\\ds"))

package io.pelledex.player.jobs

import android.Manifest
import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.click
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.text.TextLayoutResult
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.navigation.NavHostController
import androidx.test.core.app.ActivityScenario
import backend.StandInBackend
import holder.AppActivityHolder
import io.pelledex.player.MainActivity
import io.pelledex.player.agreePrivacyPolicy
import io.pelledex.player.launchMain
import io.pelledex.player.settle
import io.pelledex.player.waitFor
import io.pelledex.player.waitForText
import io.pelledex.shared.module.vip.VipManager
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.koin.core.context.GlobalContext
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Taps the middle of [part] inside this text node (a link in an annotated text). */
fun SemanticsNodeInteraction.clickOnText(part: String) {
    val node = fetchSemanticsNode()
    val text = node.config[SemanticsProperties.Text].joinToString("")
    val layouts = mutableListOf<TextLayoutResult>()
    node.config[SemanticsActions.GetTextLayoutResult].action!!(layouts)
    val box = layouts.first().getBoundingBox(text.indexOf(part) + part.length / 2)
    performTouchInput { click(box.center) }
}

/** All views in [root]'s tree. */
fun viewsIn(root: View): List<View> =
    listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { viewsIn(g.getChildAt(it)) } } ?: emptyList())

/** The ad SDK stand-in's feed ad views in [root]'s tree. */
fun feedAdsIn(root: View): List<View> = viewsIn(root).filter { it is TextView && it.text.startsWith("Ad placeholder: feed") }

/** Checks that an alert dialog's icon and the nodes with these texts lie inside its window, and that no feed ad in it covers them. */
fun ComposeTestRule.assertDialogShowsWhole(vararg texts: String) {
    val window = ShadowDialog.getLatestDialog().window!!.decorView
    val ads = feedAdsIn(window).map { ad -> IntArray(2).also { ad.getLocationInWindow(it) }.let { Rect(it[0], it[1], it[0] + ad.width, it[1] + ad.height) } }
    val nodes = texts.map { it to onNodeWithText(it) } + ("the icon" to onNodeWithContentDescription("icon"))
    for ((text, interaction) in nodes) {
        val node = interaction.fetchSemanticsNode()
        val rect = node.positionInWindow.run { Rect(x.toInt(), y.toInt(), x.toInt() + node.size.width, y.toInt() + node.size.height) }
        assertTrue("\"$text\" at $rect inside the ${window.height} px window", rect.top >= 0 && rect.bottom <= window.height)
        ads.forEach { assertFalse("\"$text\" at $rect under the ad at $it", Rect.intersects(it, rect)) }
    }
}

/** Waits, letting time pass, until the activity's window shows one feed ad: the screen's own. */
fun ComposeTestRule.waitForFeedAd(scenario: ActivityScenario<MainActivity>) = waitFor("one feed ad on screen") {
    var ads = 0
    scenario.onActivity { ads = feedAdsIn(it.window.decorView).size }
    ads == 1
}

/** The views of type [V] in this activity's window. */
inline fun <reified V : View> Activity.viewsOf(): List<V> = viewsIn(window.decorView).filterIsInstance<V>()

/** Goes back as the system back gesture does. */
fun ComposeTestRule.back(scenario: ActivityScenario<MainActivity>) {
    scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
    settle(2)
}

/** Waits, letting time pass, until the activity's window holds a view of type [T], and returns it. */
inline fun <reified T : View> ComposeTestRule.waitForView(
    scenario: ActivityScenario<out Activity>,
    timeoutMillis: Long = 15_000,
): T {
    val end = System.currentTimeMillis() + timeoutMillis
    while (true) {
        var found: T? = null
        scenario.onActivity { found = it.viewsOf<T>().firstOrNull() }
        found?.let { return it }
        check(System.currentTimeMillis() < end) { "no ${T::class.simpleName} on screen" }
        settle(1)
    }
}

/** The app's NavController (set by MainActivity). */
fun appNavController(): NavHostController = GlobalContext.get().get<AppActivityHolder>().navController!!

/**
 * Attaches ProcessLifecycleOwner to this test's App, as androidx.startup's provider does at a device's
 * process start (Robolectric starts no manifest provider, and the owner is a JVM-wide singleton).
 */
fun attachProcessLifecycle() {
    ProcessLifecycleOwner::class.java.getMethod("init\$lifecycle_process", Context::class.java)
        .invoke(null, RuntimeEnvironment.getApplication())
}

/**
 * Launches through the deep link (ad mode) as a person who agreed and granted the location before,
 * runs [onSplash] on the splash screen, then skips the splash ad when its countdown shows "4".
 */
fun ComposeTestRule.launchInAdMode(onSplash: (ActivityScenario<MainActivity>) -> Unit = {}): ActivityScenario<MainActivity> {
    StandInBackend.requests.clear()
    VipManager.updateShowVipDialogState(false) // JVM-wide, as a fresh process starts it
    agreePrivacyPolicy()
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
    mainClock.autoAdvance = false // the deep splash's film strip never stops
    val scenario = launchMain(deep = true)
    onSplash(scenario)
    skipSplashAd()
    return scenario
}

/** Skips the splash ad when its countdown shows "4" and waits for `main`. */
fun ComposeTestRule.skipSplashAd() {
    waitFor("the splash ad's countdown at 4") { onAllNodesWithText("4").fetchSemanticsNodes().isNotEmpty() }
    onAllNodesWithText("4").onFirst().performClick()
    waitForText("我的")
}

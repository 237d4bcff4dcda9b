/*
 * Covers the icon disguise flow in two modes. In plain mode, picking an icon stores its index in
 * the app's data store and shows a success dialog. Once the activity and then the process are
 * stopped, exactly one launcher alias must be enabled. In ad mode, the intro and the picker each
 * wait for their feed ad on two visits, the dialog carries a footer ad, and closing it leads to a
 * full-screen interstitial.
 */
package io.pelledex.player.jobs

import android.content.ComponentName
import android.widget.TextView
import android.content.pm.PackageManager
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import holder.AppActivityHolder
import io.pelledex.player.BackendRule
import io.pelledex.player.agreePrivacyPolicy
import io.pelledex.player.appDataStore
import io.pelledex.player.launchMain
import io.pelledex.player.settle
import io.pelledex.player.waitFor
import io.pelledex.player.waitForText
import io.pelledex.shared.ext.getAppIcon
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowDialog
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Job 6: icon disguise: intro, picker, stored choice, success dialog, launcher alias switched when the app stops. */
@RunWith(RobolectricTestRunner::class)
class IconDisguiseTest {
    @get:Rule(order = 0)
    val backend = BackendRule()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    /**
     * Reads the enabled state of aliases MainAlias00 to MainAlias06, so the list index equals the
     * alias suffix.
     */
    private fun aliasStates() = RuntimeEnvironment.getApplication().let { app ->
        (0..6).map { app.packageManager.getComponentEnabledSetting(ComponentName(app, "io.pelledex.player.MainAlias0$it")) }
    }

    /**
     * The process-wide ON_START/ON_STOP that ProcessLifecycleOwner reports when the app goes to the background:
     * Robolectric creates no manifest providers, so androidx.startup never attaches it to the activities.
     */
    private fun appGoesToBackground() = (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).run {
        // ON_START comes first: the registry is not started yet, and an ON_STOP without it would
        // not move its state down, so observers would never see the stop.
        handleLifecycleEvent(Lifecycle.Event.ON_START)
        handleLifecycleEvent(Lifecycle.Event.ON_STOP)
    }

    @Test
    fun choosingAnIconStoresItAndSwitchesTheAliasOnStop() {
        agreePrivacyPolicy()
        launchMain().use { scenario ->
            compose.waitForText("播放器")
            // Navigates straight to the "icon" route through the NavController held by
            // AppActivityHolder in Koin.
            scenario.onActivity { GlobalContext.get().get<AppActivityHolder>().navController!!.navigate("icon") }
            compose.waitForText("去设置")
            compose.onNodeWithText("去设置").performClick()
            compose.waitForText("请选择需要替换的桌面图标")
            // The six pickable icons are the clickable nodes inside the scrollable grid; index 3
            // is the fourth.
            val icons = compose.onAllNodes(hasClickAction() and hasAnyAncestor(hasScrollToIndexAction()))
            icons.assertCountEquals(6)
            icons[3].performClick()
            compose.onNodeWithText("设为桌面图标").performClick()
            compose.waitForText("替换成功！")
            // The stored choice is the index that was tapped.
            assertEquals(3, runBlocking { appDataStore().getAppIcon() })
            compose.onNodeWithText("好的").performClick()
            compose.settle(2)

            // The activity is stopped first, then the process-wide stop is sent, in that order.
            scenario.moveToState(Lifecycle.State.CREATED)
            appGoesToBackground()
            val enabled = PackageManager.COMPONENT_ENABLED_STATE_ENABLED
            val disabled = PackageManager.COMPONENT_ENABLED_STATE_DISABLED
            // Choice 3 expects MainAlias04 enabled and the six other aliases disabled.
            val expected = List(7) { if (it == 4) enabled else disabled }
            // The switch happens after the stop, not at once, so this polls up to 50 times, 100 ms
            // apart; once the states match it stops sleeping.
            repeat(50) { if (aliasStates() != expected) Thread.sleep(100) }
            assertEquals(expected, aliasStates())
        }
    }

    @Test
    fun adModeFlowShowsEachScreensAdAndTheSuccessDialogClosesBeforeAnInterstitial() {
        compose.launchInAdMode().use { scenario ->
            scenario.navigate("icon")
            // Round 0 goes back from the picker to the intro, so both screens are loaded twice and
            // each visit must show its feed ad again.
            repeat(2) { round ->
                compose.waitForText("去设置")
                compose.waitForFeedAd(scenario)
                compose.onNodeWithText("去设置").performClick()
                compose.waitForText("设为桌面图标")
                compose.waitForFeedAd(scenario)
                if (round == 0) compose.back(scenario)
            }
            compose.onNodeWithText("设为桌面图标").performClick()
            compose.waitForText("替换成功！")
            // The success dialog is the newest shown dialog; its own decor view is searched,
            // because its ad is not in the Compose tree.
            val dialog = ShadowDialog.getLatestDialog().window!!.decorView
            compose.waitFor("the dialog's footer ad") { feedAdsIn(dialog).isNotEmpty() }
            compose.assertDialogShowsWhole("替换成功！", "回到手机桌面即可查看新图标", "好的")
            compose.onNodeWithText("好的").performClick()
            compose.settle(3)
            // The success dialog must be gone, and the newest dialog is then the interstitial,
            // found by its placeholder text.
            compose.onAllNodesWithText("替换成功！").assertCountEquals(0)
            assertTrue(viewsIn(ShadowDialog.getLatestDialog().window!!.decorView)
                .any { it is TextView && it.text.startsWith("Ad placeholder: full-screen video 980000501") })
        }
    }
}

/*
 * Exercises the VIP dialog in ad mode against StandInBackend. The first test reads the server
 * plans and checks that the pay button follows the agreement row. It checks that an Alipay order
 * left unpaid gives a failure toast and sends no payment query, and that the membership agreement
 * link opens a WebView that back returns from. The second test marks that order paid, puts the
 * view model into the state pay() would leave, and expects the refresh to reload config and make
 * the user VIP. The third unlocks a gated screen by dismissing three reward ad dialogs.
 * launchAdMode resets shared state before each launch, and the scroll and tap helpers below act on
 * the compose rule.
 */
package io.pelledex.player.jobs

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.READ_MEDIA_IMAGES
import android.Manifest.permission.READ_MEDIA_VIDEO
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ActivityScenario
import backend.StandInBackend
import io.pelledex.player.BackendRule
import io.pelledex.player.MainActivity
import io.pelledex.player.agreePrivacyPolicy
import io.pelledex.player.launchMain
import io.pelledex.player.module.vip.vm.AppVipViewModel
import io.pelledex.player.settle
import io.pelledex.player.waitForText
import io.pelledex.player.waitForToast
import io.pelledex.shared.module.vip.VipManager
import io.pelledex.shared.module.vip.model.VipPayOrder
import io.pelledex.shared.util.AppGlobalState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Job 16: the VIP dialog in ad mode: server plans, agreement, Alipay (unpaid), the result query, free unlock. */
@RunWith(RobolectricTestRunner::class)
class VipTest {
    @get:Rule(order = 0)
    val backend = BackendRule()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    @Test
    fun dialogShowsTheServerPlansAndAgreementAndAnUnpaidOrderFails() {
        launchAdMode().use { scenario ->
            openVipDialog()
            compose.waitForText("23:5")
            compose.onAllNodesWithText("39.9").assertCountEquals(1)
            // Choosing the 365-day plan is what makes the order's planId 2 further down.
            compose.onNodeWithText("365天 VIP").performClick()
            compose.scrollVipDialog()
            // The row toggles: after this first tap the pay button must be disabled, and after the
            // second tap enabled.
            compose.tapAgreement()
            // A click on the disabled button must place no order, which the empty orders map
            // confirms after settling.
            compose.onNode(hasText("立即开启") and hasClickAction()).assertIsNotEnabled().performClick()
            compose.settle(2)
            assertTrue(StandInBackend.orders.isEmpty())
            compose.tapAgreement()
            compose.onNode(hasText("立即开启") and hasClickAction()).assertIsEnabled().performClick()
            // With Alipay not reporting success, the test expects the failure toast, one pending
            // order of plan 2, and no payment query sent.
            compose.waitForToast("支付失败")
            val order = StandInBackend.orders.values.single()
            assertEquals(2, order.planId)
            assertEquals("pending", order.status)
            assertFalse(StandInBackend.requests.any { it.startsWith("GET /app/payment/query") })

            // The link is part of the row's merged node; tapping the unmerged text hits the link
            // instead of the row's middle.
            compose.tapUnmerged("《会员服务协议》")
            compose.settle(3)
            // Opening the agreement hides the VIP dialog, and back through the activity's
            // dispatcher brings it again.
            compose.onAllNodesWithText("开通VIP会员").assertCountEquals(0)
            scenario.onActivity {
                assertTrue(shadowOf(it.viewsOf<WebView>().first()).lastLoadedUrl.contains("type=membership_agreement"))
                it.onBackPressedDispatcher.onBackPressed()
            }
            compose.waitForText("开通VIP会员")
        }
    }

    @Test
    fun queryingAPaidOrderShowsSuccessRefreshesTheConfigAndMakesTheUserVip() {
        launchAdMode().use { scenario ->
            openVipDialog()
            compose.scrollVipDialog()
            compose.onNode(hasText("立即开启") and hasClickAction()).performClick()
            compose.waitForToast("支付失败")
            val order = StandInBackend.orders.values.single()
            // Only the StandInBackend record changes here; the app learns of it through the query
            // that the refresh button sends.
            order.status = "paid"
            // what pay() sets when Alipay reports success: the order and its result dialog
            scenario.onActivity {
                val model = it.getViewModel<AppVipViewModel>()
                model._vipPayOrder.value = VipPayOrder(order.orderNo, "")
                model.updatePayResultDialogVisibility(true)
            }
            compose.waitForText("支付结果未确认")
            // Config requests are counted before the refresh, so the later check proves that at
            // least one more was sent.
            val configs = StandInBackend.requests.count { it.startsWith("GET /app/config") }
            compose.onNode(hasText("刷新") and hasClickAction()).performClick()
            compose.waitForText("支付成功")
            assertTrue(StandInBackend.requests.count { it.startsWith("GET /app/config") } > configs)
            // The user in AppGlobalState must now be VIP, and the 获取所有特权 entry must be gone.
            assertTrue(GlobalContext.get().get<AppGlobalState>().user.value!!.isVip)
            compose.onAllNodesWithText("获取所有特权").assertCountEquals(0)
        }
    }

    @Test
    fun freeUnlockWatchesThreeRewardAdsThenOpensTheGatedScreen() {
        launchAdMode().use {
            compose.scrollTo("设置专属密码")
            compose.onNodeWithText("设置专属密码").performClick()
            compose.waitForText("免费解锁")
            compose.scrollTo("免费解锁")
            // Keeps the dialog showing before the tap, so each pass can tell a newly shown reward
            // ad from an old one by identity.
            var last = ShadowDialog.getLatestDialog()
            compose.onNode(hasText("免费解锁") and hasClickAction()).performClick()
            repeat(3) { i ->
                repeat(20) { if (ShadowDialog.getLatestDialog().let { d -> d == null || d === last }) compose.settle(1) }
                val ad = ShadowDialog.getLatestDialog()
                assertTrue("reward ad ${i + 1} showing", ad !== last && ad.isShowing)
                // Dismissing lets the next ad come up, and after the third ad the gated screen
                // should open.
                ad.dismiss()
                last = ad
            }
            compose.waitForText("设置后")
            // The gated screen must open directly, with no VIP dialog in its way.
            compose.onAllNodesWithText("开通VIP会员").assertCountEquals(0)
        }
    }

    /** Launches through the deep link (ad mode) as a person who allowed media and location access before. */
    private fun launchAdMode(): ActivityScenario<MainActivity> {
        // earlier tests' paid orders and open dialog live on in these singletons
        StandInBackend.orders.clear()
        VipManager.updateShowVipDialogState(false)
        agreePrivacyPolicy()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_MEDIA_IMAGES, READ_MEDIA_VIDEO, ACCESS_COARSE_LOCATION)
        // With autoAdvance off, the compose clock runs only when the test advances it; setting
        // this before launch puts even the first frames under test control.
        compose.mainClock.autoAdvance = false
        val scenario = launchMain(deep = true)
        // Waiting for the 获取所有特权 entry means the ad-mode main screen is ready.
        compose.waitForText("获取所有特权")
        return scenario
    }

    private fun openVipDialog() {
        compose.onNodeWithText("获取所有特权").performClick()
        compose.waitForText("开通VIP会员")
        // the stand-in's plans replace the built-in ones
        compose.waitForText("365天 VIP")
    }
}

/** Scrolls the VIP dialog to its pay block. */
private fun ComposeTestRule.scrollVipDialog() = scrollTo("开通前请阅读")

/** Scrolls the list that holds [text] down step by step until the text's node shows whole on screen. */
private fun ComposeTestRule.scrollTo(text: String) {
    // At most 10 steps of 300 each, so a text that never shows whole stops after about 3,000 px
    // without failing here.
    repeat(10) {
        // A node is whole when its clipped bounds are as tall as its full size; a node partly
        // scrolled off has a smaller boundsInRoot height.
        if (onAllNodesWithText(text).fetchSemanticsNodes().any { it.boundsInRoot.height >= it.size.height }) return
        // Scrolls the first scrollable node that holds the text through the semantics ScrollBy
        // action rather than a touch swipe.
        onAllNodes(hasScrollAction() and hasAnyDescendant(hasText(text))).onFirst()
            .performSemanticsAction(SemanticsActions.ScrollBy) { it(0f, 300f) }
        // Lets the scroll lay out before the next visibility check.
        settle(1)
    }
}

/** Taps the agreement row beside its links. */
private fun ComposeTestRule.tapAgreement() {
    // centerLeft plus 4 px taps the row's left edge, away from the links later in the same text.
    onNodeWithText("开通前请阅读").performTouchInput { click(centerLeft + Offset(4f, 0f)) }
    settle(2)
}

/** Taps the text itself, not the middle of the row it merges into. */
private fun ComposeTestRule.tapUnmerged(text: String) {
    onNodeWithText(text, useUnmergedTree = true).performClick()
    settle(2)
}

package io.pelledex.player.jobs

import android.Manifest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import backend.StandInBackend
import io.pelledex.player.BackendRule
import io.pelledex.player.settle
import io.pelledex.player.waitForText
import io.pelledex.shared.module.vip.VipManager
import io.pelledex.shared.repository.AppRepository
import io.pelledex.shared.repository.VipRepository
import io.pelledex.shared.util.AppGlobalState
import java.time.LocalDateTime
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Job 5: the deep home's cards — the VIP gate for a non-VIP user, the consumption report for a VIP user. */
@RunWith(RobolectricTestRunner::class)
class DeepHomeTest {
    @get:Rule(order = 0)
    val backend = BackendRule()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    /** Scrolls the deep home to the card with [text] and taps it. */
    private fun tapCard(text: String) {
        // the pager keeps the profile tab's list composed beside it, off screen
        val onScreen = SemanticsMatcher("on screen") { it.positionInRoot.x < it.size.width / 2 }
        val vertical = SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange)
        compose.mainClock.autoAdvance = true // the list scrolls in frames; the deep splash is gone by now
        compose.onNode(hasScrollToIndexAction() and vertical and onScreen).performScrollToNode(hasText(text))
        compose.onNodeWithText(text).performClick()
        compose.settle(2)
    }

    @Test
    fun aNonVipUserGetsTheVipDialogInsteadOfTheCardsRoute() {
        grantMedia()
        compose.launchInAdMode().use {
            tapCard("国产精选")
            compose.waitForText("开通前请阅读")
            assertEquals("main", appNavController().currentDestination?.route)
            assertEquals("video_list?type=0", VipManager.route)
            assertFalse(StandInBackend.requests.contains("POST /app/payment/consume"))
        }
    }

    @Test
    fun aVipUsersCardClicksAreReportedAndOpenTheirRoutes() {
        grantMedia()
        compose.launchInAdMode().use { scenario ->
            val koin = GlobalContext.get()
            val orderNo = runBlocking {
                // paid (only a test may do this), then the config refresh the app does after a paid query
                val order = koin.get<VipRepository>().postCreateOrder(1).data!!
                StandInBackend.orders.getValue(order.orderNo).apply { status = "paid"; paidAt = LocalDateTime.now() }
                koin.get<AppGlobalState>().updateAppConfig(koin.get<AppRepository>().getConf().data!!)
                order.orderNo
            }
            val routes = listOf(
                "国产精选" to "video_list?type={type}", "立即进入" to "wallpaper_list",
                "私密安全观看" to "play_video_file_list?type={type}", "隐私安全保护" to "play_video_file_list?type={type}",
                "设置专属密码" to "password", "保护您的隐私" to "icon", "使用教程" to "guide_detail",
            )
            val dialogs = ShadowDialog.getShownDialogs().size
            for ((card, route) in routes) {
                tapCard(card)
                assertEquals(route, appNavController().currentDestination?.route)
                compose.back(scenario)
            }
            // no route is on the white list of screens that load an interstitial
            assertEquals(dialogs, ShadowDialog.getShownDialogs().size)
            assertTrue(StandInBackend.consumedOrderIds.containsKey(orderNo))
            assertEquals(routes.size, StandInBackend.requests.count { it == "POST /app/payment/consume" })
        }
    }
}

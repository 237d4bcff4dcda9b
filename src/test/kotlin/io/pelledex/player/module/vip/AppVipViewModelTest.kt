/*
 * Drives AppVipViewModel's plan loading, payment, offer countdown and result check against
 * StandInBackend, which records orders and request lines. setUp clears those records, registers
 * the model as a Koin factory and gives AppActivityHolder a set-up activity before the model is
 * fetched. Toasts are posted to the main looper, so waitUntil idles that looper while it polls.
 * loadPlans runs before the flows that need plans, so that each item carries a plan id.
 */
package io.pelledex.player.module.vip

import android.os.Looper
import androidx.activity.ComponentActivity
import backend.StandInBackend
import holder.AppActivityHolder
import io.pelledex.player.appDataStore
import io.pelledex.player.module.vip.vm.AppVipViewModel
import io.pelledex.shared.ext.getVipOfferCountdown
import io.pelledex.shared.ext.setVipOfferCountdown
import io.pelledex.shared.module.vip.model.VipPayState
import io.pelledex.shared.util.AppGlobalState
import java.lang.ref.SoftReference
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** AppVipViewModel's pay flow against the backend stand-in and the Alipay stand-in (unpaid). */
@RunWith(RobolectricTestRunner::class)
class AppVipViewModelTest {
    /**
     * A getter, so each use reads the Koin context current at that moment; tearDown stops Koin
     * after every test.
     */
    private val koin get() = GlobalContext.get()
    private lateinit var vm: AppVipViewModel

    @Before
    fun setUp() {
        StandInBackend.start()
        StandInBackend.orders.clear()
        StandInBackend.requests.clear()
        loadKoinModules(module { factory { AppVipViewModel() } })
        // Set before koin.get at the end of setUp, so the holder already has an activity when the
        // model is created.
        koin.get<AppActivityHolder>().activityRef =
            SoftReference(Robolectric.buildActivity(ComponentActivity::class.java).setup().get())
        vm = koin.get()
    }

    @After
    fun tearDown() {
        StandInBackend.stop()
        stopKoin()
    }

    /** Runs the main looper (toasts) until [done] holds, for at most 10 s. */
    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // Runs pending main-thread work so that toasts are shown and ShadowToast can read
            // them.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun loadPlans() {
        vm.getVipPlans()
        // Plans count as loaded once every item holds a positive paymentPlanId.
        waitUntil { vm.payItems.value.all { it.paymentPlanId > 0 } }
    }

    @Test
    fun payWithoutServerPlansIsRefused() {
        // getVipPlans is never called here, so only the refusal toast follows and no create-order
        // request is recorded.
        vm.pay()
        waitUntil { ShadowToast.getTextOfLatestToast() == "支付配置异常，请稍后再试" }
        assertFalse(StandInBackend.requests.contains("POST /app/payment/create-order"))
    }

    @Test
    fun theOfferCountdownRestartsAtADayOnlyWhenLessThanAnHourIsLeft() {
        // "00:00:00" means no countdown yet; waiting for it to change lets the setUp model store
        // its own end before the test overwrites it.
        waitUntil { vm.countdownTimeText.value != "00:00:00" } // the first model's start has stored its end
        fun countdownFrom(end: Long): String {
            runBlocking { appDataStore().setVipOfferCountdown(end) }
            // A new model from the factory, so it reads the end stored just above.
            val text = koin.get<AppVipViewModel>().countdownTimeText
            waitUntil { text.value != "00:00:00" }
            return text.value
        }
        val now = System.currentTimeMillis()
        // 30 minutes left is under an hour, so the countdown restarts at 24 h, possibly already a
        // second lower when sampled; the stored end then moves more than 23 h past now.
        assertTrue(countdownFrom(now + 30 * 60_000L).matches(Regex("24:00:00|23:.*")))
        assertTrue(runBlocking { appDataStore().getVipOfferCountdown() } > now + 23 * 3600_000L)
        // 5 hours left is kept as it is, showing 05:00:00 or just under it.
        assertTrue(countdownFrom(now + 5 * 3600_000L).matches(Regex("05:00:00|04:.*")))
    }

    @Test
    fun unpaidAlipayCreatesAnOrderButQueriesNothing() {
        loadPlans()
        val lifetime = vm.payItems.value.single { it.isSelected }
        assertEquals(39.9, lifetime.discountPrice)

        vm.pay()
        waitUntil { ShadowToast.getTextOfLatestToast() == "支付失败" }
        assertEquals(1, StandInBackend.orders.size)
        assertEquals(lifetime.paymentPlanId, StandInBackend.orders.values.single().planId)
        assertFalse(StandInBackend.requests.contains("GET /app/payment/query"))
        assertFalse(vm.isShowPayResultDialog.value)
        assertNull(vm.vipPayOrder.value)
    }

    @Test
    fun queryOfAnUnpaidOrderFailsAndOfAPaidOneMakesTheUserVip() {
        loadPlans()
        // The order is created directly through the repository for the second item and set on the
        // backing flow, which skips pay.
        val order = runBlocking { vm.vipRepository.postCreateOrder(vm.payItems.value[1].paymentPlanId) }.data!!
        vm._vipPayOrder.value = order

        runBlocking { vm.checkPayResult() }
        assertEquals(VipPayState.FAILURE, vm.vipPayOrder.value?.payState)
        assertTrue(StandInBackend.requests.contains("GET /app/payment/query"))

        StandInBackend.orders.getValue(order.orderNo).status = "paid"
        // Reset to the created order so that the second check does not start from the FAILURE
        // result of the first.
        vm._vipPayOrder.value = order
        runBlocking { vm.checkPayResult() }
        assertEquals(VipPayState.SUCCESS, vm.vipPayOrder.value?.payState)
        // A paid order also makes the global user a VIP.
        assertEquals(true, koin.get<AppGlobalState>().user.value?.isVip)
    }
}

package io.pelledex.player.jobs

import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import io.pelledex.player.BackendRule
import io.pelledex.player.agreePrivacyPolicy
import io.pelledex.player.appDataStore
import io.pelledex.player.launchMain
import io.pelledex.player.waitForText
import io.pelledex.shared.ext.setPassword
import io.pelledex.shared.model.ErrorResp
import io.pelledex.shared.repository.VipRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/** Job 3: the main screen's app lock, and the HTTP error mapping that MainActivity installs. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    @get:Rule(order = 0)
    val backend = BackendRule()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    @Test
    fun aStoredPasswordIsAskedForFirst() {
        agreePrivacyPolicy()
        runBlocking { appDataStore().setPassword("1234") }
        launchMain().use {
            compose.waitForText("输入数字")
            assertEquals("validate_password?type={type}", appNavController().currentDestination?.route)
        }
    }

    @Test
    fun aNon2xxAnswerReachesTheCallerWithTheServersMessage() {
        agreePrivacyPolicy()
        launchMain().use {
            compose.waitForText("我的")
            // the API turns the validator's HttpClientResponseException into its ErrorResp
            val resp = runBlocking { GlobalContext.get().get<VipRepository>().getVipPayResult("NO-SUCH-ORDER") }
            assertTrue(resp is ErrorResp)
            assertEquals(404, resp.code)
            assertEquals("order not found", resp.message)
        }
    }
}

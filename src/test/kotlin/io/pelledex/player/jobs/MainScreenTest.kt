/*
 * Checks two things MainActivity sets up at launch: a stored password sends the app to validation
 * first, and HTTP failures become ErrorResp values. The error test asks VipRepository about an
 * unknown order on StandInBackend and expects the server's 404 message. It then points the Koin
 * HttpClient at a local HttpServer that answers 429 with no body and expects the client's own
 * message in the thrown exception.
 */
package io.pelledex.player.jobs

import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import com.sun.net.httpserver.HttpServer
import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.pelledex.player.BackendRule
import io.pelledex.player.agreePrivacyPolicy
import io.pelledex.player.appDataStore
import io.pelledex.player.launchMain
import io.pelledex.player.waitForText
import io.pelledex.shared.ext.setPassword
import io.pelledex.shared.exception.HttpClientResponseException
import io.pelledex.shared.model.ErrorResp
import io.pelledex.shared.repository.VipRepository
import java.net.InetSocketAddress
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
        // Stored before launch, because the lock route is chosen during start-up.
        runBlocking { appDataStore().setPassword("1234") }
        launchMain().use {
            compose.waitForText("输入数字")
            // The current destination reports its route pattern with the placeholder, not a
            // filled-in argument.
            assertEquals("validate_password?type={type}", appNavController().currentDestination?.route)
        }
    }

    @Test
    fun aNon2xxAnswerReachesTheCallerWithTheServersMessageAndA429WithItsOwn() {
        agreePrivacyPolicy()
        launchMain().use {
            compose.waitForText("我的")
            // the API turns the validator's HttpClientResponseException into its ErrorResp
            val resp = runBlocking { GlobalContext.get().get<VipRepository>().getVipPayResult("NO-SUCH-ORDER") }
            assertTrue(resp is ErrorResp)
            assertEquals(404, resp.code)
            assertEquals("order not found", resp.message)

            // a 429 without a message in its body gets the validator's own message
            val busy = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
            // Length -1 sends headers with no body, so the message can only come from the client's
            // own mapping. Closing the exchange ends the response.
            busy.createContext("/") { it.sendResponseHeaders(429, -1); it.close() }
            busy.start()
            try {
                // runCatching keeps the thrown exception for inspection. The cast fails the test
                // if the call succeeded or threw another type.
                val error = runCatching { runBlocking { GlobalContext.get().get<HttpClient>().get("http://127.0.0.1:${busy.address.port}/") } }
                val errorResp = (error.exceptionOrNull() as HttpClientResponseException).errorResp
                assertEquals(429 to "请求过于频繁", errorResp.code to errorResp.message)
            } finally {
                // Stopped in finally, so a failed assertion still frees the port.
                busy.stop(0)
            }
        }
    }
}

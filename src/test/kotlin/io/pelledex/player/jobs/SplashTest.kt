/*
 * Drives the first-launch privacy dialog: for each of the two agreement links it taps the link
 * inside the dialog text, checks the URL the WebView loaded against StandInBackend's base URL, and
 * goes back. It then taps the agree button and checks that the user in AppGlobalState is the one
 * user StandInBackend holds.
 */
package io.pelledex.player.jobs

import android.webkit.WebView
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import backend.StandInBackend
import io.pelledex.player.BackendRule
import io.pelledex.player.launchMain
import io.pelledex.player.waitForText
import io.pelledex.shared.util.AppGlobalState
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** Job 2: the privacy dialog's links open the agreement pages; agreeing loads the config's user. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real text measuring, so a tap lands on the link
class SplashTest {
    /**
     * Order 0 makes the backend rule the outer one, so it is set up before the compose rule and
     * torn down after it.
     */
    @get:Rule(order = 0)
    val backend = BackendRule()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    @Test
    fun linksOpenTheAgreementPagesAndAgreeingLoadsTheUser() {
        launchMain().use { scenario ->
            val pages = listOf("《用户协议》" to "privacy_agreement", "《隐私政策》" to "privacy_policy")
            for ((link, type) in pages) {
                compose.waitForText("同意并继续")
                compose.onNodeWithText("向您说明本软件的", substring = true).clickOnText(link)
                val url = compose.waitForView<WebView>(scenario).let { shadowOf(it).lastLoadedUrl }
                assertEquals("${StandInBackend.baseUrl}/app/agreement?&type=$type&package_name=io.pelledex.player", url)
                // Going back is needed because the next pass waits for the dialog's agree button
                // again.
                compose.back(scenario)
            }
            compose.waitForText("同意并继续")
            compose.onNodeWithText("同意并继续").performClick()
            compose.waitForText("我的")
            // The user is read from Koin's global container; single() throws unless StandInBackend
            // holds exactly one user.
            val user = GlobalContext.get().get<AppGlobalState>().user.value
            assertEquals(StandInBackend.users.values.single().uid, user?.uid)
        }
    }
}

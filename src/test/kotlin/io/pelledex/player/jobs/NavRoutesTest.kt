/*
 * Navigates the running app to each route in a fixed list and checks that the activity stays
 * resumed and that the current destination matches. Both sides drop everything from the first '?',
 * because destinations report patterns while the list holds filled-in arguments. The nested
 * password graph reports its destination as password, which is mapped back to password_graph.
 */
package io.pelledex.player.jobs

import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.lifecycle.Lifecycle
import holder.AppActivityHolder
import io.pelledex.player.BackendRule
import io.pelledex.player.agreePrivacyPolicy
import io.pelledex.player.launchMain
import io.pelledex.player.settle
import io.pelledex.player.waitForText
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/** Every route of the nav host opens from the running app without a crash. */
@RunWith(RobolectricTestRunner::class)
class NavRoutesTest {
    @get:Rule(order = 0)
    val backend = BackendRule()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    /**
     * Each route carries concrete arguments, including empty ones, so the nav host can build it.
     * The web_view url is percent-encoded so it fits inside a query value.
     */
    private val routes = listOf(
        "about", "feedback", "icon", "set_icon", "guide_detail", "wallpaper_list", "video_list?type=0",
        "play_video_file_list?type=0", "play_video_file_list?type=1", "play_video_file_list?type=2",
        "play_photo_local_file_list", "play_video_local_file_list", "player?is_wallpaper=false",
        "photo?is_wallpaper=false", "image_preview?uri=", "web_view?from=&url=http%3A%2F%2F127.0.0.1%3A18480%2Fapp%2Fagreement%3Ftype%3Dprivacy_policy",
        "password_graph", "set_password", "validate_password?type=0",
    )

    @Test
    fun everyRouteOpens() {
        agreePrivacyPolicy()
        launchMain().use { scenario ->
            compose.waitForText("我的")
            val holder = GlobalContext.get().get<AppActivityHolder>()
            for (route in routes) {
                // navigate must run on the main thread, so it goes through onActivity. Settling
                // afterwards lets the composition and the transition finish before the checks.
                scenario.onActivity { holder.navController!!.navigate(route) }
                compose.settle(3)
                // The route is the assertion message, so a crash or finish names the route that
                // caused it.
                assertEquals(route, Lifecycle.State.RESUMED, scenario.state)
                scenario.onActivity { assertEquals(route.substringBefore('?'), holder.navController!!.currentDestination!!.route!!.substringBefore('?').let { if (it == "password") "password_graph" else it }) }
            }
        }
    }
}

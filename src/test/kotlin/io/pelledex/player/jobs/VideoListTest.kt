/*
 * Checks the region video list screen against the bundled videos that VideoResUtils extracts. In
 * plain mode it opens the western list by route, checks that the first two tiles share one row and
 * one width, and checks that tapping the second tile plays the second extracted file. In ad mode
 * it opens the China list and expects a single feed ad laid out below the fourth tile.
 */
package io.pelledex.player.jobs

import android.widget.VideoView
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import holder.AppActivityHolder
import io.pelledex.player.BackendRule
import io.pelledex.player.MainActivity
import io.pelledex.player.agreePrivacyPolicy
import io.pelledex.player.launchMain
import io.pelledex.player.settle
import io.pelledex.player.util.VideoResUtils
import io.pelledex.player.waitForText
import io.pelledex.shared.module.video.model.VideoRegion
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 7: the region video list from the extracted files, two per row; a tap plays the video. */
@RunWith(RobolectricTestRunner::class)
class VideoListTest {
    @get:Rule(order = 0)
    val backend = BackendRule()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    @Test
    fun westernVideosShowTwoPerRowAndATapPlaysIt() {
        val app = RuntimeEnvironment.getApplication()
        agreePrivacyPolicy()
        launchMain().use { scenario ->
            compose.waitForText("播放器")
            // Extraction blocks the test until it is done, so the files exist before the list
            // route opens and before the output directory is listed below.
            runBlocking { VideoResUtils.extractAll(app) }
            // The route passes the region's value as its type query parameter.
            scenario.navigate("video_list?type=${VideoRegion.WESTERN.value}")
            compose.waitForText("欧美精选")
            val tiles = compose.onAllNodes(hasClickAction() and hasAnyAncestor(hasScrollToIndexAction()))
            val first = tiles[0].fetchSemanticsNode().boundsInRoot
            val second = tiles[1].fetchSemanticsNode().boundsInRoot
            // The same top and the same width mean the first two tiles sit side by side as one row
            // of two.
            assertEquals(first.top, second.top)
            assertEquals(first.width, second.width)
            tiles[1].performClick()
            compose.settle(3)
            // Tile index 1 is expected to play entry 1 of the western output directory's listing.
            val expected = VideoResUtils.getOutputDir(app, VideoRegion.WESTERN).listFiles()!![1].path
            // single() also fails unless exactly one VideoView is on screen.
            scenario.onActivity { assertEquals(expected, shadowOf(it.viewsOf<VideoView>().single()).videoURIString) }
        }
    }

    @Test
    fun adModeShowsAFeedAdAfterEveryFourVideos() {
        compose.launchInAdMode().use { scenario ->
            scenario.navigate("video_list?type=${VideoRegion.CHINA.value}")
            compose.waitForText("国产精选")
            compose.settle(3)
            val tiles = compose.onAllNodes(hasClickAction() and hasAnyAncestor(hasScrollToIndexAction()))
            // The fourth tile's bottom edge in root coordinates; the ad's top must lie at or below
            // it.
            val fourthBottom = tiles[3].fetchSemanticsNode().boundsInRoot.bottom
            scenario.onActivity {
                val ads = feedAdsIn(it.window.decorView)
                assertEquals(1, ads.size)
                // getLocationInWindow fills xy with x and then y, so at[1] is the ad's top edge.
                val at = IntArray(2).also { xy -> ads[0].getLocationInWindow(xy) }
                assertTrue(at[1] >= fourthBottom)
            }
        }
    }
}

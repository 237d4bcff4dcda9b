/*
 * Checks the wallpaper list screen after VideoResUtils extracts the bundled files. A static
 * wallpaper chosen in the photo viewer must be set through WallpaperManager. A dynamic wallpaper
 * must store its video path in preferences and start the system live wallpaper picker for
 * VideoLiveWallpaperService. openWallpaperList launches the app, extracts the files, navigates and
 * waits for the tabs, and both tests read their results back through Robolectric shadows.
 */
package io.pelledex.player.jobs

import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.content.IntentFilter
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import io.pelledex.player.BackendRule
import io.pelledex.player.agreePrivacyPolicy
import io.pelledex.player.launchMain
import io.pelledex.player.module.wallpaper.service.VideoLiveWallpaperService
import io.pelledex.player.settle
import io.pelledex.player.util.VideoResUtils
import io.pelledex.player.waitForText
import io.pelledex.player.waitForToast
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 8: the wallpaper list's static and dynamic tabs; applying a static wallpaper and a live video wallpaper. */
@RunWith(RobolectricTestRunner::class)
class WallpaperTest {
    @get:Rule(order = 0)
    val backend = BackendRule()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    /**
     * A getter, so each use reads the application of the test that is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    private fun tiles() = compose.onAllNodes(hasClickAction() and hasAnyAncestor(hasScrollToIndexAction()) and !hasText("", substring = true))

    /**
     * also returns the scenario itself, so callers can close it with use.
     */
    private fun openWallpaperList() = launchMain().also { scenario ->
        compose.waitForText("播放器")
        // Blocks until the files exist, since the assertions later list the output directories.
        runBlocking { VideoResUtils.extractAll(app) }
        scenario.navigate("wallpaper_list")
        compose.waitForText("静态壁纸")
    }

    @Test
    fun aStaticWallpaperIsSetFromThePhotoViewer() {
        agreePrivacyPolicy()
        openWallpaperList().use {
            // Tile 1 opens the viewer on the second of three images, shown as 2/3; one swipe left
            // moves it to 3/3.
            tiles()[1].performClick()
            compose.waitForText("2/3")
            compose.onAllNodesWithContentDescription("预览图片")[0].performTouchInput { swipeLeft() }
            compose.waitForText("3/3")
            compose.onNodeWithText("立即应用").performClick()
            compose.waitForToast("壁纸已设置成功 🎉")
            // Entry 2 of the wallpaper directory's listing must be the image that was shown as
            // 3/3.
            val third = VideoResUtils.getWallpaperOutputDir(app).listFiles()!![2].path
            // The WallpaperManager shadow keeps the bitmap set for the system flag, and the
            // bitmap's shadow records the file path it was created from.
            val wallpaper = shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM)
            assertEquals(third, shadowOf(wallpaper).createdFromPath)
        }
    }

    @Test
    fun aDynamicWallpaperIsStoredAndThePickerOpens() {
        // Registers an activity that handles ACTION_CHANGE_LIVE_WALLPAPER, so the app's intent
        // resolves in Robolectric's package manager.
        val picker = ComponentName("com.android.wallpaper.livepicker", "com.android.wallpaper.livepicker.LiveWallpaperChange")
        shadowOf(app.packageManager).addActivityIfNotPresent(picker)
        shadowOf(app.packageManager).addIntentFilterForActivity(picker, IntentFilter(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER))
        agreePrivacyPolicy()
        openWallpaperList().use { scenario ->
            compose.onNodeWithText("动态壁纸").performClick()
            compose.settle(3)
            tiles()[0].performClick()
            compose.waitForText("立即应用")
            compose.onNodeWithText("立即应用").performClick()
            compose.settle(2)
            // The dynamic choice is read from the video_wallpaper_prefs file under video_path;
            // null means nothing was stored.
            val path = app.getSharedPreferences("video_wallpaper_prefs", Context.MODE_PRIVATE).getString("video_path", null)
            // Tile 0 of the dynamic tab must map to the first file of the dynamic output
            // directory.
            assertEquals(VideoResUtils.getWallpaperDynamicOutputDir(app).listFiles()!![0].path, path)
            scenario.onActivity {
                // The started intent must ask to change the live wallpaper, naming this app's
                // VideoLiveWallpaperService as EXTRA_LIVE_WALLPAPER_COMPONENT.
                val intent = shadowOf(it).nextStartedActivity
                assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, intent.action)
                assertEquals(ComponentName(app, VideoLiveWallpaperService::class.java),
                    intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, ComponentName::class.java))
            }
        }
    }
}

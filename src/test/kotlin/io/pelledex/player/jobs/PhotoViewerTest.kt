/*
 * Opens the photo viewer from the second 更多 on the main screen with two private images. The test
 * swipes between pages and checks the counter, then opens the viewer in wallpaper mode and applies
 * a photo. For this class, WallpaperManagerShadow takes over setBitmap and records each bitmap by
 * its which flag in a companion map. The test reads that map to find the applied image's width.
 */
package io.pelledex.player.jobs

import android.app.WallpaperManager
import android.graphics.Bitmap
import android.graphics.Rect
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import io.pelledex.player.BackendRule
import io.pelledex.player.agreePrivacyPolicy
import io.pelledex.player.launchMain
import io.pelledex.player.module.player.vm.AppPlayerViewModel
import io.pelledex.player.waitForText
import io.pelledex.player.waitForToast
import io.pelledex.shared.model.FileType
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** Job 14: the photo viewer (pages and counter) and its wallpaper mode. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [WallpaperManagerShadow::class])
class PhotoViewerTest {
    @get:Rule(order = 0)
    val backend = BackendRule()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    /**
     * Encodes a blank RGB image of the given size with ImageIO. The two files get different sizes,
     * so the applied wallpaper can be told apart by its width.
     */
    private fun png(width: Int, height: Int) = ByteArrayOutputStream().also {
        ImageIO.write(BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", it)
    }.toByteArray()

    @Test
    fun pagesThroughThePhotosAndSetsOneAsWallpaper() {
        grantMedia()
        addPrivateFile(FileType.IMAGE, "one.png", minute = 1, bytes = png(10, 20))
        val two = addPrivateFile(FileType.IMAGE, "two.png", bytes = png(30, 40))
        agreePrivacyPolicy()
        launchMain().use { scenario ->
            compose.waitForText("更多")
            // Index 1 is the entry that leads to the photo list. PlayerTest uses index 0 for
            // videos.
            compose.onAllNodesWithText("更多")[1].performClick()
            compose.waitForText("one.png")
            compose.onNodeWithText("one.png").performClick()
            compose.waitForText("1/2")
            // A left swipe on the root moves to the next page, so the counter goes from 1/2 to
            // 2/2.
            compose.onRoot().performTouchInput { swipeLeft() }
            compose.waitForText("2/2")
            // Outside wallpaper mode the apply button is not composed at all.
            assertTrue(compose.onAllNodesWithText("立即应用").fetchSemanticsNodes().isEmpty())

            compose.back(scenario)
            compose.waitForText("one.png")

            // wallpaper mode, as the static wallpaper list opens it
            scenario.onActivity { it.getViewModel<AppPlayerViewModel>().playFile(0, listOf(two)) }
            scenario.navigate("photo?is_wallpaper=true")
            compose.waitForText("1/1")
            compose.onNodeWithText("立即应用").performClick()
            compose.waitForToast("壁纸已设置成功 🎉")
            // two.png is 30 px wide and one.png is 10 px wide, so width 30 shows that the chosen
            // photo reached the system wallpaper.
            assertEquals(30, WallpaperManagerShadow.bitmaps[WallpaperManager.FLAG_SYSTEM]!!.width)
        }
    }
}

/**
 * Stand-in for Robolectric's WallpaperManager shadow, whose API 36 signatures (WallpaperDescription) fail to
 * load on SDK 35: keeps the bitmap set per screen.
 */
@Implements(WallpaperManager::class)
class WallpaperManagerShadow {
    @Implementation
    protected fun setBitmap(bitmap: Bitmap, visibleCropHint: Rect?, allowBackup: Boolean, which: Int): Int {
        bitmaps[which] = bitmap
        return 1
    }

    companion object {
        /**
         * Kept in the companion, so the test reads it statically from outside the shadow instance.
         */
        val bitmaps = mutableMapOf<Int, Bitmap>()
    }
}

/*
 * Drives the video player through the UI with two private videos. It reads the playing URI from
 * ShadowVideoView, and uses horizontal drags at different x positions to raise the music volume or
 * move to the next or previous file. It checks that going back stops playback and clears the view
 * model's current file. In wallpaper mode, it registers a target for the live-wallpaper picker and
 * checks that applying starts that intent naming VideoLiveWallpaperService and saves the path in
 * the wallpaper preferences.
 */
package io.pelledex.player.jobs

import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.media.AudioManager
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import io.pelledex.player.BackendRule
import io.pelledex.player.agreePrivacyPolicy
import io.pelledex.player.launchMain
import io.pelledex.player.module.player.vm.AppPlayerViewModel
import io.pelledex.player.module.wallpaper.service.VideoLiveWallpaperService
import io.pelledex.player.settle
import io.pelledex.player.waitForText
import io.pelledex.shared.model.FileType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowVideoView

/** Job 13: the video player (swipes for volume and next/previous, release) and its wallpaper mode. */
@RunWith(RobolectricTestRunner::class)
class PlayerTest {
    @get:Rule(order = 0)
    val backend = BackendRule()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    /** Drags across the 720 px wide screen from [fromX] to [toX]. */
    private fun drag(fromX: Float, toX: Float) {
        // Every drag runs at y 800 over 300 ms, so only the start and end x decide which gesture
        // the player sees.
        compose.onRoot().performTouchInput { swipe(Offset(fromX, 800f), Offset(toX, 800f), 300) }
        compose.settle(1)
    }

    @Test
    fun playsTheChosenVideoSwipesAndAppliesItAsLiveWallpaper() {
        grantMedia()
        val first = addPrivateFile(FileType.VIDEO, "first.mp4", minute = 1)
        val second = addPrivateFile(FileType.VIDEO, "second.mp4")
        val app = RuntimeEnvironment.getApplication()
        val audio = app.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        agreePrivacyPolicy()
        launchMain().use { scenario ->
            compose.waitForText("更多")
            // Index 0 is the entry that leads to the video list.
            compose.onAllNodesWithText("更多")[0].performClick()
            compose.waitForText("first.mp4")
            compose.onNodeWithText("first.mp4").performClick()
            compose.waitForText("1/2")
            // lateinit lets the shadow taken on the main thread be used after onActivity returns.
            // The same view plays each file, so its URI string follows the current file.
            lateinit var view: ShadowVideoView
            scenario.onActivity { view = shadowOf(it.videoView()) }
            assertEquals(first.path, view.videoURIString)

            // Fixing the start at 12 means one step up must read 13.
            audio.setStreamVolume(AudioManager.STREAM_MUSIC, 12, 0)
            drag(60f, 400f) // left quarter: volume up one step from the device's 12
            assertEquals(13, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
            drag(500f, 150f) // middle, leftwards: next
            assertEquals(second.path, view.videoURIString)
            // On the last file, another next drag leaves the URI unchanged and shows a toast
            // instead.
            drag(500f, 150f) // again, but it is the last
            assertEquals(second.path, view.videoURIString)
            assertEquals("已经是最后一个了", ShadowToast.getTextOfLatestToast())
            // 545 lies in the right quarter of the 720 px width, which starts at 540, so a
            // leftward drag there goes to the previous file. The earlier 500 lies in the middle
            // band.
            drag(545f, 300f) // right quarter, leftwards: previous
            assertEquals(first.path, view.videoURIString)

            compose.back(scenario)
            compose.waitForText("first.mp4")
            // Leaving the player stops the video and clears playFile in the activity's view model.
            assertEquals(ShadowVideoView.STOP, view.currentVideoState)
            scenario.onActivity { assertNull(it.getViewModel<AppPlayerViewModel>().playFile.value) }

            // wallpaper mode, as the dynamic wallpaper list opens it
            val picker = Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
            // Registers an activity for the picker intent, so Robolectric's package manager can
            // resolve it.
            shadowOf(app.packageManager).addResolveInfoForIntent(picker, ResolveInfo().apply {
                activityInfo = ActivityInfo().apply { packageName = "com.android.wallpaper"; name = "Picker" }
            })
            scenario.onActivity { it.getViewModel<AppPlayerViewModel>().playFile(0, listOf(second)) }
            scenario.navigate("player?is_wallpaper=true")
            compose.waitForText("立即应用")
            compose.onNodeWithText("立即应用").performClick()
            // Takes the intent the app tried to start off the shadow application's queue.
            val started = shadowOf(app).nextStartedActivity
            assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, started.action)
            assertEquals(ComponentName(app, VideoLiveWallpaperService::class.java),
                started.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, ComponentName::class.java))
            // Applying also saved second's path under video_path in the wallpaper preferences.
            assertEquals(second.path, app.getSharedPreferences("video_wallpaper_prefs", Context.MODE_PRIVATE).getString("video_path", null))
        }
    }
}

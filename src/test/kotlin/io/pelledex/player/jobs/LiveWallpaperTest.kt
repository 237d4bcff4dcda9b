/*
 * Runs VideoLiveWallpaperService's engine without a wallpaper host. The test stores a small file
 * as the wallpaper video and registers its duration with ShadowMediaPlayer. It captures the
 * MediaPlayer the engine creates and hands the engine a SurfaceHolder proxy. After the main looper
 * idles, it reads the player's source, state, looping and volumes from the shadow, and visibility
 * and surface calls move the player through PAUSED, STARTED and END. Koin is stopped after each
 * test so the next one starts with an empty container.
 */
package io.pelledex.player.jobs

import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.os.Looper
import android.service.wallpaper.WallpaperService
import android.view.Surface
import android.view.SurfaceHolder
import io.pelledex.player.module.wallpaper.service.VideoLiveWallpaperService
import io.pelledex.player.util.VideoResUtils
import io.pelledex.player.util.WallpaperUtils
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo
import org.robolectric.shadows.ShadowMediaPlayer.State
import org.robolectric.shadows.util.DataSource

/** Job 8: the live video wallpaper plays the stored video muted and looped, and pauses while hidden. */
@RunWith(RobolectricTestRunner::class)
class LiveWallpaperTest {
    @After
    fun tearDown() = stopKoin()

    /** A SurfaceHolder, as the wallpaper host hands one to the engine, that only has a surface. */
    private fun holder(surface: Surface) = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SurfaceHolder::class.java)) { _, m, _ ->
        if (m.name == "getSurface") surface else null
    } as SurfaceHolder

    /**
     * Lazy, so the directory and file are created only when a test first needs the path. The
     * file's text is never played, since the player's media comes from the MediaInfo registered
     * for this path.
     */
    private val path by lazy {
        VideoResUtils.getWallpaperDynamicOutputDir(RuntimeEnvironment.getApplication()).also { it.mkdirs() }.resolve("dynamic_01.mp4").apply { writeText("video") }.path
    }
    private var player: MediaPlayer? = null

    /** Stores the video as the live wallpaper and gives the engine its surface, as the wallpaper host does. */
    private fun engineOnItsSurface(): WallpaperService.Engine {
        WallpaperUtils.setVideoAsWallpaper(RuntimeEnvironment.getApplication(), path)
        // Without this entry the shadow player knows nothing about the path. 10 000 is the
        // duration in ms, and 0 is the preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), MediaInfo(10_000, 0))
        // The listener is the only handle on the player the engine builds for itself. It also
        // makes calls in a wrong state fail, as a device would.
        ShadowMediaPlayer.setCreateListener { created, shadow ->
            player = created
            shadow.invalidStateBehavior = ShadowMediaPlayer.InvalidStateBehavior.EMULATE // as a device: a call in the wrong state is an error
        }
        // The surface callback is what hands the engine a surface to play on. Preparation then
        // completes on the main looper, which is why each test idles it.
        return Robolectric.setupService(VideoLiveWallpaperService::class.java).onCreateEngine().apply {
            onSurfaceCreated(holder(Surface(SurfaceTexture(0))))
        }
    }

    @Test
    fun theEnginePlaysTheStoredVideoMutedLoopedAndPausesWhenHidden() {
        val engine = engineOnItsSurface()
        shadowOf(Looper.getMainLooper()).idle()
        val mp = shadowOf(player!!)
        assertEquals(DataSource.toDataSource(path), mp.dataSource)
        assertEquals(State.STARTED, mp.state)
        assertTrue(player!!.isLooping)
        assertEquals(0f, mp.leftVolume)
        assertEquals(0f, mp.rightVolume)

        // Hiding the engine pauses the player, and showing it again resumes playback on the same
        // player.
        engine.onVisibilityChanged(false)
        assertEquals(State.PAUSED, mp.state)
        engine.onVisibilityChanged(true)
        assertEquals(State.STARTED, mp.state)
        // Destroying the surface releases the player, so its shadow ends in END.
        engine.onSurfaceDestroyed(holder(Surface(SurfaceTexture(0))))
        assertEquals(State.END, mp.state)
    }

    @Test
    fun anEngineShownWhileTheVideoPreparesPlaysItOnceReady() {
        val engine = engineOnItsSurface()
        // The engine becomes visible before the looper runs, while the player is still preparing.
        // Playback must start once preparation completes.
        engine.onVisibilityChanged(true)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(State.STARTED, shadowOf(player!!).state)
    }
}

/*
 * Runs VideoResUtils.extractAll on the real assets under src/main/assets and compares each output
 * folder with what expected builds from the sources. Every .res file loses its first two bytes and
 * takes the given extension, so a 10-byte china/x.res should become an 8-byte x.mp4. The returned
 * count and the progress callbacks are checked against the number of asset files, and a second run
 * checks that nothing is decoded again.
 */
package io.pelledex.player.util

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import io.pelledex.shared.module.video.model.VideoRegion
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** Start-up extraction of the real `src/main/assets` into the folders the lists read. */
@RunWith(RobolectricTestRunner::class)
class VideoResUtilsTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * A relative path, resolved against the test's working directory.
     */
    private val assets = File("src/main/assets")

    @After
    fun tearDown() = stopKoin()

    /** Each `.res` asset of [dir] as the (output name, bytes without the 2-byte header) it must give. */
    private fun expected(dir: String, ext: String) =
        assets.resolve(dir).listFiles { f -> f.name.endsWith(".res") }!!.sortedBy { it.name }
            .map { it.name.removeSuffix(".res") + ".$ext" to it.readBytes().drop(2).toByteArray() }

    private fun assertDecoded(expected: List<Pair<String, ByteArray>>, files: List<File>) {
        // Guards against an empty asset folder letting the comparisons below pass with nothing to
        // check.
        assertTrue(expected.isNotEmpty())
        // Names are compared in order, so the decoded-file lists must come back sorted by name, as
        // expected is.
        assertEquals(expected.map { it.first }, files.map { it.name })
        expected.zip(files).forEach { (e, f) -> assertArrayEquals(f.name, e.second, f.readBytes()) }
    }

    @Test
    fun extractAllStripsTheHeaderIntoTheListFoldersAndReportsFullProgress() = runBlocking {
        val progress = mutableListOf<Float>()
        val count = VideoResUtils.extractAll(context) { progress += it }

        assertDecoded(expected("china", "mp4"), VideoResUtils.getDecodedFiles(context, VideoRegion.CHINA))
        assertDecoded(expected("western", "mp4"), VideoResUtils.getDecodedFiles(context, VideoRegion.WESTERN))
        assertDecoded(expected("wallpaper", "png"), VideoResUtils.getDecodedWallpapers(context))
        assertDecoded(expected("wallpaper_dynamic", "mp4"), VideoResUtils.getDecodedWallpaperDynamic(context))
        val placeholder = assets.resolve("placeholder/placeholder.png")
        // The placeholder is copied byte for byte, with no header removed.
        assertArrayEquals(placeholder.readBytes(),
            File(VideoResUtils.getPlaceholderOutputDir(context), placeholder.name).readBytes())

        // Every asset file, the placeholder included, counts once toward the return value and
        // toward the progress callbacks.
        val total = assets.walk().count { it.isFile }
        assertEquals(total, count)
        assertEquals(total, progress.size)
        assertEquals(progress.sorted(), progress)
        assertEquals(1f, progress.last(), 0f)

        // A second run finds every file in place: nothing is decoded again, progress still ends at 1.
        progress.clear()
        assertEquals(0, VideoResUtils.extractAll(context) { progress += it })
        assertEquals(1f, progress.last(), 0f)
    }
}

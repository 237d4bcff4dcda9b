package io.pelledex.shared.util

import android.net.Uri
import io.pelledex.player.jobs.GalleryProvider
import io.pelledex.shared.model.FileItem
import io.pelledex.shared.model.FileType
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.LocalDateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The file rules beneath the vault: FileImportUtils' path guard and MediaUtils' file type from MIME or name. */
@RunWith(RobolectricTestRunner::class)
class FileRulesTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val videoDir get() = File(app.filesDir, "video")

    @After
    fun tearDown() = stopKoin()

    private fun import(vararg names: String): FileImportResult {
        // Ids and URIs run from 1 so that each name gets its own stream; the size 5 matches the
        // five bytes returned.
        val items = names.mapIndexed { i, name ->
            val uri = Uri.parse("content://media/external/video/media/${i + 1}")
            shadowOf(app.contentResolver).registerInputStreamSupplier(uri) { "bytes".byteInputStream() }
            FileItem(i + 1L, uri.toString(), name, 5, "video/mp4", LocalDateTime(2026, 1, 1, 0, 0), FileType.VIDEO)
        }
        return runBlocking { GlobalContext.get().get<FileImportUtils>().importFiles(items) }
    }

    @Test
    fun aPathInTheNameKeepsOnlyItsLastSegmentInsideTheVaultFolder() {
        val result = import("../../shared_prefs/evil.xml")
        // "../../shared_prefs/evil.xml" keeps only evil.xml, which is written inside the video
        // folder, and nothing reaches shared_prefs under the data folder.
        assertEquals(File(videoDir, "evil.xml").absolutePath, result.fileItems.single().localPath)
        assertEquals("bytes", File(videoDir, "evil.xml").readText())
        assertFalse(File(app.dataDir, "shared_prefs/evil.xml").exists())
    }

    @Test
    fun namesThatLeadOutOfTheVaultFolderAreRefused() {
        val outside = File(app.filesDir, "outside.txt").apply { writeText("mine") }
        // A link inside the vault that points at a file outside it.
        Files.createSymbolicLink(File(videoDir.apply { mkdirs() }, "link.mp4").toPath(), outside.toPath())

        val result = import("a/..", "link.mp4")

        // Both names are refused, and the file behind the link keeps its text.
        assertEquals(0 to 2, result.successCount to result.failCount)
        assertEquals("mine", outside.readText())
    }

    private fun scannedTypes(vararg rows: Pair<String, String>): Map<String, FileType> {
        val gallery = GalleryProvider.install()
        val dir = File(app.cacheDir, "gallery").apply { mkdirs() }
        rows.forEachIndexed { i, (name, mime) ->
            gallery.items += GalleryProvider.Item(100L + i, "video", name, File(dir, name).apply { writeText("x") }, mime, 1_700_000_000L + i)
        }
        return runBlocking { GlobalContext.get().get<MediaUtils>().scanVideos() }.items.associate { it.name to it.type }
    }

    @Test
    fun aKnownMimeTypeDecidesTheTypeWhateverTheName() {
        val types = scannedTypes("a.jpg" to "video/mp4", "b.mp4" to "IMAGE/PNG", "c" to "video/quicktime")
        // The MIME type wins over the name: "IMAGE/PNG" is matched regardless of case, and c has
        // no extension at all.
        assertEquals(mapOf("a.jpg" to FileType.VIDEO, "b.mp4" to FileType.IMAGE, "c" to FileType.VIDEO), types)
    }

    @Test
    fun aMissingOrUnknownMimeTypeFallsBackToTheNameExtension() {
        val types = scannedTypes(
            "movie.MKV" to "", "pic.jpeg" to "", "holiday.v2.mp4" to "application/octet-stream",
            "notes.txt" to "",
        )
        val expected = mapOf(
            "movie.MKV" to FileType.VIDEO, "pic.jpeg" to FileType.IMAGE, "holiday.v2.mp4" to FileType.VIDEO,
            "notes.txt" to FileType.OTHER,
        )
        // An empty or octet-stream MIME type falls back to the extension, read after the last dot
        // and regardless of case; an unknown extension gives OTHER.
        assertEquals(expected, types)
    }
}

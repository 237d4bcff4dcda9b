/*
 * Runs PlayerViewModel's import and private-file delete against the app's files/video folder and
 * the FileData table. Vault files are added through addPrivateFile, and gallery videos are served
 * by Robolectric's content resolver. Each test polls a view-model flow until its background work
 * shows, and tearDown awaits every created model's work before stopping Koin.
 */
package io.pelledex.shared.module.player.vm

import android.net.Uri
import io.pelledex.player.awaitWork
import io.pelledex.player.jobs.addPrivateFile
import io.pelledex.player.jobs.fileDataDao
import io.pelledex.shared.model.FileItem
import io.pelledex.shared.model.FileType
import io.pelledex.shared.module.player.model.PlayFileType
import java.io.File
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.LocalDateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The vault rules beneath the jobs: imports whose names clash, deleting a file already gone from disk. */
@RunWith(RobolectricTestRunner::class)
class PlayerViewModelTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val videoDir get() = File(app.filesDir, "video")

    private val models = mutableListOf<PlayerViewModel>()

    /**
     * Recorded so that tearDown can await the model's work.
     */
    private fun player() = PlayerViewModel().also { models += it }

    @After
    fun tearDown() {
        models.awaitWork()
        stopKoin()
    }

    /**
     * Polls every 20 ms and fails after 5 s with a message naming what was awaited.
     */
    private fun waitUntil(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    /** A gallery video named [name] whose bytes read [text]. */
    private fun galleryVideo(id: Long, name: String, text: String): FileItem {
        val uri = "content://media/external/video/media/$id"
        // Opening the URI yields the bytes of text, and the item's size is text's length, so
        // content and size agree.
        shadowOf(app.contentResolver).registerInputStreamSupplier(Uri.parse(uri)) { text.byteInputStream() }
        return FileItem(id, uri, name, text.length.toLong(), "video/mp4", LocalDateTime(2026, 1, 1, 0, 0), FileType.VIDEO)
    }

    @Test
    fun importingANameTheVaultHoldsKeepsEveryCopyUnderANumberedName() {
        addPrivateFile(FileType.VIDEO, "clip.mp4", bytes = "old".toByteArray())
        val vm = player()
        // Both picks carry the name that the vault already holds.
        vm._selectedFileList.value = listOf(galleryVideo(1, "clip.mp4", "new1"), galleryVideo(2, "clip.mp4", "new2"))
        vm.importSelectedFiles(isDeleteSourceFile = false)
        waitUntil("the import result") { vm.importResult.value != null }

        assertEquals(2, vm.importResult.value!!.successCount)
        val names = listOf("clip.mp4", "clip_1.mp4", "clip_2.mp4")
        // The existing file keeps its bytes, and the copies get _1 and _2 in the order they were
        // selected.
        assertEquals(listOf("old", "new1", "new2"), names.map { File(videoDir, it).readText() })
        val rows = runBlocking { fileDataDao().getAllByType(FileType.VIDEO) }
        assertEquals(names.map { File(videoDir, it).absolutePath }.toSet(), rows.map { it.path }.toSet())
        // Only the files on disk are renamed: every row, the first one included, keeps the name
        // clip.mp4.
        assertEquals(listOf("clip.mp4"), rows.map { it.name }.distinct())
    }

    @Test
    fun deletingAFileAlreadyGoneFromDiskStillRemovesItsRow() {
        // The row stays while its file is removed from disk.
        addPrivateFile(FileType.VIDEO, "gone.mp4", minute = 1).let { File(it.path).delete() }
        val kept = addPrivateFile(FileType.VIDEO, "kept.mp4")
        val gone = runBlocking { fileDataDao().getAll() }.single { it.name == "gone.mp4" }
        val vm = player()
        vm.loadFilesByType(PlayFileType.PRIVATE_VIDEO)
        // Both rows are listed, including the one whose file is missing.
        waitUntil("the vault list") { vm.currentPrivateFileList.value.size == 2 }

        vm.deletePrivateFile(gone)
        waitUntil("the list without the deleted file") { vm.currentPrivateFileList.value.size == 1 }

        // The row goes even though there was no file to delete, and the other file and its row are
        // untouched.
        assertEquals(listOf("kept.mp4"), runBlocking { fileDataDao().getAll() }.map { it.name })
        assertEquals(listOf("kept.mp4"), vm.currentPrivateFileList.value.map { it.name })
        assertTrue(File(kept.path).exists())
    }
}

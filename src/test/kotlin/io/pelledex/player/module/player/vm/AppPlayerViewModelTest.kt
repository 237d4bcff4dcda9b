/*
 * Tests AppPlayerViewModel directly. The play-list moves stop at both ends and show a toast there,
 * release clears the current file, and clearing the private list drops only its ad rows. Each
 * model made through player() is kept, so tearDown can wait for its work before Koin stops.
 */
package io.pelledex.player.module.player.vm

import android.os.Looper
import io.pelledex.player.awaitWork
import io.pelledex.shared.model.FileType
import io.pelledex.shared.module.player.model.FileData
import kotlinx.datetime.LocalDateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The player's play-list moves and the feed-ad rows of the file lists. */
@RunWith(RobolectricTestRunner::class)
class AppPlayerViewModelTest {
    private val models = mutableListOf<AppPlayerViewModel>()

    private fun player() = AppPlayerViewModel().also { models += it }

    @After
    fun tearDown() {
        // Order matters: the models' work is awaited before Koin is stopped.
        models.awaitWork()
        stopKoin()
    }

    private fun file(name: String, type: FileType = FileType.VIDEO) =
        FileData(type = type, name = name, path = "/files/$name", fileSize = 1, dateTime = LocalDateTime(2026, 1, 1, 0, 0))

    private fun latestToast(): String? {
        // Idles the main looper first, so a toast posted there has been shown before its text is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun nextAndPreviousStopAtTheListEndsWithAHint() {
        val vm = player()
        val list = listOf(file("a"), file("b"), file("c"))
        // Starts at index 1 (b); one next reaches c at index 2, and a second next stays at 2 with
        // the last-item hint.
        vm.playFile(1, list)

        vm.navigateNext()
        assertEquals("c", vm.playFile.value?.name)
        vm.navigateNext()
        assertEquals(2, vm.playIndex.value)
        assertEquals("已经是最后一个了", latestToast())

        // From index 2, two previous steps reach a at 0; a third step stays at 0 with the
        // first-item hint.
        vm.navigatePrevious()
        vm.navigatePrevious()
        assertEquals("a", vm.playFile.value?.name)
        vm.navigatePrevious()
        assertEquals(0, vm.playIndex.value)
        assertEquals("已经是第一个了", latestToast())

        vm.release()
        assertNull(vm.playFile.value)
        assertEquals(-1, vm.playIndex.value)
    }

    @Test
    fun clearingTheAdRowsLeavesTheFilesInOrder() {
        val vm = player()
        // The ad row sits between two files, so the check also shows that the remaining files keep
        // their order.
        vm._currentPrivateFileList.value = listOf(file("a"), file("private_file_ad_0", FileType.AD), file("b"))
        vm.clearPrivateFileAdList()
        assertEquals(listOf("a", "b"), vm.currentPrivateFileList.value.map { it.name })
    }
}

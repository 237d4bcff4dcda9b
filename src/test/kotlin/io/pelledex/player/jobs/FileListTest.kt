/*
 * Seeds the vault with addPrivateFile, opens a typed list through its section's "更多" link, acts on
 * a file through its text-less control, and then checks the screen, the vault table and the disk
 * together. The restore test also installs a GalleryProvider, so a restored video lands in its
 * items and shows up in the local video list. The backend rule has order 0, so it is the outer
 * rule: it is set up before the compose rule and torn down after it.
 */
package io.pelledex.player.jobs

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import io.pelledex.player.BackendRule
import io.pelledex.player.agreePrivacyPolicy
import io.pelledex.player.launchMain
import io.pelledex.player.settle
import io.pelledex.player.waitFor
import io.pelledex.player.waitForText
import io.pelledex.player.waitForToast
import io.pelledex.shared.model.FileType
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 11: the typed file lists, restoring and deleting private files. */
@RunWith(RobolectricTestRunner::class)
class FileListTest {
    @get:Rule(order = 0)
    val backend = BackendRule()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    @Test
    fun restoringPutsAVideoBackIntoTheGalleryAndOutOfTheVault() {
        // Installed before launch so the restore's insert reaches this gallery, where the test can
        // read it back.
        val gallery = GalleryProvider.install()
        grantMedia()
        val secret = addPrivateFile(FileType.VIDEO, "secret.mp4")
        // A second vault video at a later minute; it must survive the restore, which shows that
        // only the chosen row went.
        addPrivateFile(FileType.VIDEO, "kept.mp4", minute = 1)
        agreePrivacyPolicy()
        launchMain().use {
            compose.waitForText("更多")
            // Index 0 is the video section's link; the photo test uses index 1.
            compose.onAllNodesWithText("更多")[0].performClick()
            compose.waitForText("secret.mp4")
            compose.onAllNodesWithText("本地视频").assertCountEquals(1)
            // controlOf matches the clickable node without text under the card named "secret.mp4",
            // which is the row's menu button.
            compose.onNode(controlOf("secret.mp4")).performClick()
            compose.onNodeWithText("恢复原位").performClick()
            compose.onNodeWithText("确定恢复文件到相册？").assertExists()
            compose.onNodeWithText("确定").performClick()
            // Restoring runs in the background, so this polls for up to 5,000 ms until no node
            // shows the name.
            compose.waitFor("the restored file to leave the vault", 5_000) { compose.onAllNodesWithText("secret.mp4").fetchSemanticsNodes().isEmpty() }

            // single throws unless exactly one gallery item has this name, so a duplicate or
            // missing insert fails here.
            val restored = gallery.items.single { it.name == "secret.mp4" }
            assertEquals("video", restored.kind)
            // addPrivateFile writes the name as the file's bytes by default, so this text shows
            // that the vault copy's content was carried over.
            assertEquals("secret.mp4", restored.file.readText())
            assertFalse(File(secret.path).exists())
            assertEquals(listOf("kept.mp4"), runBlocking { fileDataDao().getAll() }.map { it.name })

            // The local video list reads the gallery through query, so the restored file appears
            // there.
            compose.onNodeWithText("本地视频").performClick()
            compose.waitForText("secret.mp4")
        }
    }

    @Test
    fun deletingAPhotoAfterTheConfirmRemovesItFromTheVault() {
        grantMedia()
        val photo = addPrivateFile(FileType.IMAGE, "secret.jpg")
        agreePrivacyPolicy()
        launchMain().use {
            compose.waitForText("更多")
            compose.onAllNodesWithText("更多")[1].performClick()
            compose.waitForText("secret.jpg")
            compose.onAllNodesWithText("本地相册").assertCountEquals(1)
            compose.onNode(controlOf("secret.jpg")).performClick()
            compose.onNodeWithText("删除").performClick()
            // Cancelling the first confirm must leave the row in place; settle lets any pending
            // work run before the count is checked.
            compose.onNodeWithText("取消").performClick()
            compose.settle(2)
            assertEquals(1, runBlocking { fileDataDao().getAll() }.size)

            // Second attempt: this time the "删除文件" confirm is accepted.
            compose.onNode(controlOf("secret.jpg")).performClick()
            compose.onNodeWithText("删除").performClick()
            compose.onNodeWithText("删除文件").assertExists()
            compose.onNodeWithText("确定").performClick()
            compose.waitForText("暂无私密照片")
            compose.waitForToast("删除文件成功")
            assertFalse(File(photo.path).exists())
            assertEquals(0, runBlocking { fileDataDao().getAll() }.size)
        }
    }
}

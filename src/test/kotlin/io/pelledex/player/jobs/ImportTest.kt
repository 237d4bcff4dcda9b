/*
 * Imports gallery files into the vault against an installed GalleryProvider seeded with two videos
 * and two photos. Choosing to delete the originals makes the app ask for a system delete request
 * through the provider's call. The test waits for the resulting intent sender on the activity's
 * shadow, applies the person's answer to the gallery, and delivers the activity result. Either
 * answer still vaults the copies, while keeping or declining leaves the gallery unchanged.
 * readGate pauses file reads so the progress text can be checked before copying goes on.
 */
package io.pelledex.player.jobs

import android.app.Activity
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import io.pelledex.player.BackendRule
import io.pelledex.player.MainActivity
import io.pelledex.player.agreePrivacyPolicy
import io.pelledex.player.launchMain
import io.pelledex.player.settle
import io.pelledex.player.waitFor
import io.pelledex.player.waitForText
import io.pelledex.shared.model.FileType
import java.io.File
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity

/** Job 12: importing gallery videos and photos into the vault, deleting or keeping the originals. */
@RunWith(RobolectricTestRunner::class)
class ImportTest {
    @get:Rule(order = 0)
    val backend = BackendRule()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    /**
     * Reads the vault rows of one type from the Koin database, blocking the test thread.
     */
    private fun vault(type: FileType) = runBlocking { fileDataDao().getAllByType(type) }

    /** Opens the import screen from the vault section whose "更多" is the [section]th. */
    private fun openImport(section: Int) {
        compose.waitForText("更多")
        // Section 0 is the videos and section 1 the photos.
        compose.onAllNodesWithText("更多")[section].performClick()
        compose.waitForText("立即导入")
        compose.onNodeWithText("立即导入").performClick()
    }

    /** Waits for the system's delete request; the person answers it through the returned shadow. */
    private fun awaitDeleteRequest(scenario: ActivityScenario<MainActivity>): ShadowActivity {
        // The activity is captured through onActivity so its shadow can be polled from the test
        // thread.
        lateinit var activity: MainActivity
        scenario.onActivity { activity = it }
        // Polls for up to 5,000 ms until the app has launched the PendingIntent that the provider
        // returned for the delete request.
        compose.waitFor("the system delete request", 5_000) { shadowOf(activity).lastIntentSenderRequest != null }
        return shadowOf(activity)
    }

    @Test
    fun importedFilesMoveIntoTheVaultWithOrWithoutTheirOriginals() {
        val gallery = GalleryProvider.install()
        listOf("clip1.mp4", "clip2.mp4").forEach { gallery.add("video", it) }
        listOf("pic1.jpg", "pic2.jpg").forEach { gallery.add("images", it) }
        grantMedia()
        agreePrivacyPolicy()
        launchMain().use { scenario ->
            openImport(0)
            compose.waitForText("clip1.mp4")
            // With nothing selected, the import button starts out disabled.
            compose.onNodeWithText("导入").assertIsNotEnabled()
            compose.onNode(controlOf("clip1.mp4")).performClick()
            compose.onNode(controlOf("clip2.mp4")).performClick()
            compose.onNodeWithText("导入").performClick()
            compose.waitForText("有2个文件将导入当前私密文件夹")
            // Set before confirming, so every copy blocks on its first read and the progress stays
            // at 0 of 2 until countDown releases them.
            gallery.readGate = CountDownLatch(1)
            compose.onNodeWithText("删除源文件").performClick()
            compose.waitForText("正在导入 0 / 2")
            gallery.readGate!!.countDown()

            // the system asks the person; they allow it
            val request = awaitDeleteRequest(scenario)
            // Both clips must go in a single request.
            assertEquals(2, gallery.deleteRequests.single().size)
            // The gallery is changed first, as the system would do, and only then is RESULT_OK
            // delivered with the request's own code.
            gallery.approveLastDeleteRequest()
            request.callOnActivityResult(request.lastIntentSenderRequest.requestCode, Activity.RESULT_OK, null)
            compose.waitForText("成功导入 2 个文件")
            compose.onNodeWithText("导入完成").assertExists()
            compose.onNodeWithText("确定").performClick()
            compose.waitForText("暂无本地视频")
            // Both originals are gone from the gallery after the approval.
            assertEquals(emptyList<String>(), gallery.names("video"))
            val videos = vault(FileType.VIDEO)
            assertEquals(setOf("clip1.mp4", "clip2.mp4"), videos.map { it.name }.toSet())
            // add wrote each name as the file's bytes, so each copy must hold its own name.
            videos.forEach { assertEquals(it.name, File(it.path).readText()) }

            compose.back(scenario)
            // Going back lands on a screen that lists the imported clip2.mp4.
            compose.waitForText("clip2.mp4")

            // photos: select all, keep the originals
            compose.back(scenario)
            openImport(1)
            compose.waitForText("全选")
            compose.onNodeWithText("全选").performClick()
            compose.onNodeWithText("导入").performClick()
            // Keeping the originals sends no delete request, so the result dialog follows
            // directly.
            compose.onNodeWithText("保留源文件").performClick()
            compose.waitForText("成功导入 2 个文件")
            compose.onNodeWithText("确定").performClick()
            compose.settle(2)
            compose.onAllNodesWithText("成功导入 2 个文件").assertCountEquals(0)
            // names keeps insertion order, so the untouched originals come back as pic1 then pic2.
            assertEquals(listOf("pic1.jpg", "pic2.jpg"), gallery.names("images"))
            assertEquals(setOf("pic1.jpg", "pic2.jpg"), vault(FileType.IMAGE).map { it.name }.toSet())
        }
    }

    @Test
    fun decliningTheSystemDeleteKeepsTheOriginalsAndStillVaultsTheCopies() {
        val gallery = GalleryProvider.install()
        listOf("pic1.jpg", "pic2.jpg").forEach { gallery.add("images", it) }
        grantMedia()
        agreePrivacyPolicy()
        launchMain().use { scenario ->
            openImport(1)
            compose.waitForText("全选")
            compose.onNodeWithText("全选").performClick()
            compose.onNodeWithText("导入").performClick()
            compose.onNodeWithText("删除源文件").performClick()
            val request = awaitDeleteRequest(scenario)
            // The person declines: the activity receives RESULT_CANCELED with the request's code.
            request.callOnActivityResult(request.lastIntentSenderRequest.requestCode, Activity.RESULT_CANCELED, null)
            compose.waitForText("成功导入 2 个文件")
            // The originals stay in the gallery, while the copies are vaulted all the same.
            assertEquals(listOf("pic1.jpg", "pic2.jpg"), gallery.names("images"))
            assertEquals(setOf("pic1.jpg", "pic2.jpg"), vault(FileType.IMAGE).map { it.name }.toSet())
        }
    }
}

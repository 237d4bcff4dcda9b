/*
 * Covers the 我的 tab in plain mode. The tests store the personalized-recommendation switch, open
 * and leave About, load both agreement pages in a WebView, and send feedback with three images.
 * openProfile agrees to the policy, launches and switches to the tab before each test. The image
 * picker is answered by registering ContentResolver streams for fixed content URIs and returning
 * each URI as the result of the GET_CONTENT request. The typed entry is then compared with
 * StandInBackend's new uploads and its last feedback.
 */
package io.pelledex.player.jobs

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.test.core.app.ActivityScenario
import backend.StandInBackend
import io.pelledex.player.BackendRule
import io.pelledex.player.MainActivity
import io.pelledex.player.agreePrivacyPolicy
import io.pelledex.player.appDataStore
import io.pelledex.player.launchMain
import io.pelledex.player.settle
import io.pelledex.player.waitForText
import io.pelledex.player.waitForToast
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Job 17: the profile tab, About, the agreement pages and Feedback (plain mode). */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    @get:Rule(order = 0)
    val backend = BackendRule()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    @Test
    fun profileOpensAboutAndTheAgreementsAndStoresTheRecommendationSwitch() {
        openProfile().use { scenario ->
            compose.onNodeWithText("个性化推荐").performClick()
            compose.settle(2)
            // The switch is stored in the data store as the string true, not as a boolean
            // preference.
            assertEquals("true", runBlocking { appDataStore().data.first()[stringPreferencesKey("personalized_recommendation")] })

            compose.onNodeWithText("关于我们").performClick()
            compose.waitForText("ICP备00000000号-1A")
            // the app bar's back arrow, the one button on About
            compose.onNode(hasClickAction() and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)).performClick()
            compose.settle(2)
            // After back, About's text must be gone.
            compose.onAllNodesWithText("ICP备00000000号-1A").assertCountEquals(0)
            // Each row is paired with the type value that its agreement URL must carry.
            for ((row, type) in listOf("隐私政策" to "privacy_policy", "用户协议" to "privacy_agreement")) {
                compose.waitForText(row)
                compose.onNodeWithText(row).performClick()
                compose.settle(3)
                scenario.onActivity {
                    // Checked by prefix, so anything after the type value still passes.
                    assertTrue(shadowOf(it.viewsOf<WebView>().first()).lastLoadedUrl.startsWith("${StandInBackend.baseUrl}/app/agreement?&type=$type"))
                }
                // Back from the web page returns to the profile, where the next row is waited for.
                compose.back(scenario)
            }
            compose.waitForText("个性化推荐")
        }
    }

    @Test
    fun feedbackUploadsUpToThreeImagesAndPostsTheEntry() {
        // Upload keys that exist before this test are saved, so only the new ones are counted
        // later.
        val uploads = StandInBackend.uploads.keys.toSet()
        val images = (1..3).map { Uri.parse("content://com.android.providers.media.documents/document/image%3A100$it") }
        // One 8×8 PNG serves as the bytes behind every URI.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        // A supplier per URI, so each open gets a fresh stream from the start of the bytes.
        images.forEach { shadowOf(RuntimeEnvironment.getApplication().contentResolver).registerInputStreamSupplier(it) { ByteArrayInputStream(png) } }
        openProfile().use { scenario ->
            compose.onNodeWithText("帮助与反馈").performClick()
            compose.waitForText("请选择问题的类型")
            // Opens the type selector, picks 功能问题 and confirms it.
            compose.onNodeWithText("请选择问题的类型").performClick()
            compose.waitForText("功能问题")
            compose.onNodeWithText("功能问题").performClick()
            compose.onNodeWithText("确认").performClick()
            compose.waitForText("功能问题")
            compose.onNode(hasSetTextAction() and hasText("请写下你的问题", substring = true)).performTextInput("播放时黑屏")
            for (image in images) {
                // + starts the system picker for a result, and the shadow activity records that
                // request.
                compose.onNodeWithText("+").performClick()
                compose.settle(1)
                scenario.onActivity {
                    val picker = shadowOf(it).nextStartedActivityForResult
                    assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
                    // Delivers the chosen URI back as an OK result for the recorded request.
                    shadowOf(it as ComponentActivity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(image))
                }
                compose.settle(1)
            }
            // After three images the + slot is gone, which caps the uploads at three.
            compose.onAllNodesWithText("+").assertCountEquals(0)
            val submit = compose.onNode(hasText("确认提交") and hasClickAction())
            submit.assertIsNotEnabled() // the phone is still missing
            compose.onNode(hasSetTextAction() and hasText("你的联系方式")).performTextInput("13800000000")
            submit.assertIsEnabled().performClick()
            compose.waitForToast("提交成功")

            val uploaded = StandInBackend.uploads.keys - uploads
            // Each of the three images produced exactly one new upload key.
            assertEquals(3, uploaded.size)
            val feedback = StandInBackend.feedbacks.last()
            assertEquals("播放时黑屏", feedback.content)
            assertEquals("13800000000", feedback.contact)
            // Choosing 功能问题 sends problemType 3.
            assertEquals(3, feedback.problemType)
            assertEquals("1.0.1", feedback.version)
            // The entry's evidence URLs omit the bucket. Prefixing it back must give exactly the
            // new upload keys.
            assertEquals(uploaded, feedback.evidenceUrls.map { "${StandInBackend.BUCKET}/$it" }.toSet())
            compose.waitForText("个性化推荐")
        }
    }

    /** Launches plain mode as a person who agreed before and opens the 我的 tab. */
    private fun openProfile(): ActivityScenario<MainActivity> {
        // Must run before launch, so the privacy dialog never appears.
        agreePrivacyPolicy()
        val scenario = launchMain()
        compose.waitForText("我的")
        compose.onNodeWithText("我的").performClick()
        compose.waitForText("关于我们")
        return scenario
    }
}

/*
 * Checks the vault tab in plain mode. One test seeds gallery clips and two private files, grants
 * media access, and expects the local section to fill and a tap to play a clip. The other test
 * refuses twice, first with a rationale and then without, and expects only the second refusal to
 * bring up the blocked-permission dialog, which sends the user to the app's system settings page.
 * Both tests answer the request through answerMediaRequest. It waits for a request it has not
 * answered yet, sets the grant and the rationale flag on Robolectric's shadows, and then feeds the
 * result into the activity the way the system dialog does.
 */
package io.pelledex.player.jobs

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.Settings
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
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
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity

/** Job 10: the vault tab's three sections and the media permission flow (plain mode). */
@RunWith(RobolectricTestRunner::class)
class VaultTest {
    @get:Rule(order = 0)
    val backend = BackendRule()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    @Test
    fun grantingMediaAccessFillsTheLocalSectionAndATapPlays() {
        val gallery = GalleryProvider.install()
        // Four clips are added; the tap further down expects clips.last() to be what the third
        // thumbnail plays.
        val clips = (1..4).map { gallery.add("video", "clip$it.mp4") }
        addPrivateFile(FileType.VIDEO, "secret.mp4")
        addPrivateFile(FileType.IMAGE, "secret.jpg")
        agreePrivacyPolicy()
        launchMain().use { scenario ->
            compose.waitForText("本地视频")
            compose.onAllNodesWithText("更多").assertCountEquals(3)
            // Before access is granted, two thumbnails are expected, matching the two private
            // files added above.
            compose.onAllNodes(thumbnail).assertCountEquals(2)
            compose.onNodeWithText("暂无所有文件管理权限").performClick()
            compose.onNodeWithText("允许并继续").performClick()
            answerMediaRequest(scenario, grant = true)
            // The count changes only after the permission answer is processed, so the test polls
            // for it rather than asserting at once.
            compose.waitFor("five thumbnails", 5_000) { compose.onAllNodes(thumbnail).fetchSemanticsNodes().size == 5 }
            compose.onAllNodesWithText("暂无所有文件管理权限").assertCountEquals(0)

            // Thumbnail index 2 must start playback of the last gallery clip, compared as the clip
            // URI's string form.
            compose.onAllNodes(thumbnail)[2].performClick()
            compose.settle()
            scenario.onActivity { assertEquals(clips.last().toString(), shadowOf(it.videoView()).videoURIString) }
        }
    }

    @Test
    fun aRefusalWithoutRationaleOffersTheSettings() {
        agreePrivacyPolicy()
        launchMain().use { scenario ->
            compose.waitForText("暂无所有文件管理权限")
            compose.onNodeWithText("暂无所有文件管理权限").performClick()
            compose.onNodeWithText("允许并继续").performClick()
            // While a rationale may still be shown, a denial must not open the blocked dialog;
            // settle(3) gives any such dialog time to appear before the count check.
            answerMediaRequest(scenario, grant = false, rationale = true)
            compose.settle(3)
            compose.onAllNodesWithText("权限已被禁止").assertCountEquals(0)

            compose.onNodeWithText("暂无所有文件管理权限").performClick()
            compose.onNodeWithText("允许并继续").performClick()
            // A denial with no rationale is how the platform reports a request the user has
            // blocked for good, and this is the case that must show the dialog.
            answerMediaRequest(scenario, grant = false, rationale = false)
            compose.waitForText("权限已被禁止")
            compose.onNodeWithText("去系统设置开启").performClick()
            compose.settle(1)
            scenario.onActivity {
                val intent = shadowOf(it).nextStartedActivity
                assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.action)
                // The settings intent must point at this app through a package: URI.
                assertEquals("package:io.pelledex.player", intent.dataString)
            }
            // After sending the user to the settings, the dialog must be closed.
            compose.onAllNodesWithText("权限已被禁止").assertCountEquals(0)
        }
    }

    /**
     * The request answered last; the next call waits for a request that is not this same object
     * (compared by identity), so no request is answered twice.
     */
    private var answered: ShadowActivity.PermissionsRequest? = null

    /** Answers the app's media permission request (asked from a background coroutine) as the system dialog does. */
    private fun answerMediaRequest(scenario: ActivityScenario<MainActivity>, grant: Boolean, rationale: Boolean = false) {
        lateinit var activity: MainActivity
        // onActivity runs its block on the main thread; copying the activity out lets the wait
        // below poll its shadow outside that block.
        scenario.onActivity { activity = it }
        // The request is made from a background coroutine, so it can arrive after the tap; this
        // polls up to 5,000 ms for a new one.
        compose.waitFor("a new permission request", 5_000) { shadowOf(activity).lastRequestedPermission.let { it != null && it !== answered } }
        val request = shadowOf(activity).lastRequestedPermission.also { answered = it }
        val names = request.requestedPermissions
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // The grant or denial is stored on the application shadow first, so later permission
        // checks by the app see the new state.
        if (grant) app.grantPermissions(*names) else app.denyPermissions(*names)
        // Sets the value that shouldShowRequestPermissionRationale returns for each name; the
        // second test uses true and then false to reach the two refusal outcomes.
        names.forEach { shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(it, rationale) }
        val result = if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        // The result intent carries the names and a results array of the same length, with every
        // entry set to the one outcome.
        val answer = Intent(PackageManager.ACTION_REQUEST_PERMISSIONS)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(names.size) { result })
        // Dispatching with the request's own code and the requestPermissions key routes the result
        // to the activity's permission-result callback, as a real dialog would.
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode, Activity.RESULT_OK, answer)
    }
}

/** A thumbnail or card in one of the lazy grids. */
private val thumbnail = hasClickAction() and hasAnyAncestor(hasScrollToIndexAction()) and
    /**
     * The text filter keeps labelled nodes such as the 更多 buttons out of the count, leaving only
     * image tiles inside scroll-to-index containers.
     */
    SemanticsMatcher.keyNotDefined(SemanticsProperties.Text)

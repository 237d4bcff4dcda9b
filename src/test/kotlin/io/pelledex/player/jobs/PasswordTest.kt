/*
 * Exercises the password feature through the UI: the hub reached from the 教程 tab, the set-password
 * screen, and the validation screen that also serves as the app lock. The private helpers at the
 * bottom find the hidden code field by its set-text action and replace its text as a keyboard
 * would. They tap buttons by text only after waiting for them, and each helper settles so
 * transitions finish. The tests read the password back through getPassword, and read the raw
 * preference directly to see that it is not kept as plain digits.
 */
package io.pelledex.player.jobs

import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsDisplayed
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
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.text.AnnotatedString
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.test.core.app.ActivityScenario
import io.pelledex.player.BackendRule
import io.pelledex.player.agreePrivacyPolicy
import io.pelledex.player.appDataStore
import io.pelledex.player.launchMain
import io.pelledex.player.settle
import io.pelledex.player.waitForText
import io.pelledex.player.waitForToast
import io.pelledex.shared.ext.getPassword
import io.pelledex.shared.ext.setPassword
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Job 15: the password hub, setting a password, and validating it (as the app lock too). */
@RunWith(RobolectricTestRunner::class)
class PasswordTest {
    @get:Rule(order = 0)
    val backend = BackendRule()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    /**
     * Blocks on the data store, so a test can compare the decoded password right after a UI step.
     */
    private fun storedPassword() = runBlocking { appDataStore().getPassword() }

    @Test
    fun hubValidatesBeforeSettingAndConfirmsAndValidatesBeforeRemoving() {
        agreePrivacyPolicy()
        runBlocking { appDataStore().setPassword("1234") }
        launchMain().use {
            // A password is stored, so the lock screen comes first and must be passed before the
            // tabs appear.
            compose.typeCode("1234")
            compose.waitForText("教程")
            compose.onNodeWithText("教程").performClick()
            compose.tap("设置密码")
            compose.waitForText("解除密码")
            compose.onNodeWithText("桌面密码").assertIsDisplayed()
            // While a password exists, setting a new one first asks for the current one.
            compose.tap("设置密码")
            compose.waitForText("验证密码")
            compose.typeCode("1234")
            compose.waitForText("设置进入APP密码")
            // After successful validation, the validation screen has left the composition, not
            // just been covered.
            compose.onNodeWithText("验证密码").assertDoesNotExist()
            // Back from the set screen returns to the hub, where 解除密码 is still offered.
            compose.back(it)
            compose.tap("解除密码")
            compose.waitForText("确认要解除密码吗？")
            // The confirm dialog must fit its window, and no feed ad may cover its texts or icon.
            compose.assertDialogShowsWhole("温馨提示", "确认要解除密码吗？", "取消", "解除")
            compose.tap("解除")
            compose.waitForText("验证密码")
            // Confirming removal routes to validation first, so the password is still stored at
            // this point.
            assertEquals("1234", storedPassword())
            compose.typeCode("1234")
            compose.waitForText("设置后")
            compose.settle(2)
            compose.onAllNodesWithText("解除密码").assertCountEquals(0)
            // Only after validation is the password cleared and the remove row gone.
            assertEquals("", storedPassword())
            // With no password stored, 设置密码 goes straight to the set screen without validation.
            compose.tap("设置密码")
            compose.waitForText("设置进入APP密码")
        }
    }

    @Test
    fun setPasswordTakesFourDigitsAndStoresThemEncrypted() {
        agreePrivacyPolicy()
        launchMain().use {
            compose.waitForText("教程")
            compose.onNodeWithText("教程").performClick()
            compose.tap("设置密码")
            compose.waitForText("设置后")
            compose.tap("设置密码")
            compose.waitForText("设置进入APP密码")
            // Three digits leave the set button disabled.
            compose.typeCode("123")
            compose.button("设置密码").assertIsNotEnabled()
            // Replacement overwrites the earlier 123. The field keeps only digits, so 12a34
            // becomes 1234, which is four digits and enables the button.
            compose.typeCode("12a34")
            compose.button("设置密码").assertIsEnabled().performClick()
            compose.waitForText("新密码：1234")
            compose.tap("确定")
            compose.waitForText("解除密码")
            assertEquals("1234", storedPassword())
            // Reads the raw preference under the key password. It must differ from the typed
            // digits, so the value is stored encoded.
            val raw = runBlocking { appDataStore().data.first()[stringPreferencesKey("password")] }
            assertNotEquals("1234", raw)
        }
    }

    @Test
    fun adModeHubAndSetPasswordEachShowTheirOwnAd() {
        // Ad mode launches through the deep link and skips the splash ad, so main is ready here.
        compose.launchInAdMode().use { scenario ->
            scenario.navigate("password")
            compose.waitForText("设置后")
            // Each screen's window must hold exactly one feed ad view.
            compose.waitForFeedAd(scenario)
            compose.tap("设置密码")
            compose.waitForText("设置进入APP密码")
            compose.waitForFeedAd(scenario)
            // Back on the hub, its own ad must show again.
            compose.back(scenario)
            compose.waitForText("设置后")
            compose.waitForFeedAd(scenario)
        }
    }

    @Test
    fun appLockRejectsAWrongCodeAndLetsTheRightOneIntoMain() {
        agreePrivacyPolicy()
        runBlocking { appDataStore().setPassword("2580") }
        // the success toast comes after the lock screen leaves; time must pass as on a device, not jump to the
        // end of the transition, which clears the screen's view model (and its toast) first
        compose.mainClock.autoAdvance = false
        launchMain().use {
            compose.waitForText("输入数字")
            // A wrong code must raise the error toast, empty the field and keep main hidden.
            compose.typeCode("1111")
            compose.waitForToast("密码错误，请重新输入")
            compose.codeField().assert(SemanticsMatcher.expectValue(SemanticsProperties.EditableText, AnnotatedString("")))
            compose.onAllNodesWithText("我的").assertCountEquals(0)
            compose.typeCode("2580")
            compose.waitForText("我的")
            compose.waitForToast("密码验证成功")
            // The extra settle lets the lock screen finish leaving before its absence is checked.
            compose.settle(3)
            compose.onAllNodesWithText("输入数字").assertCountEquals(0)
        }
    }
}

/**
 * The hidden code field is the only node with a set-text action on these screens, and onNode needs
 * a single match.
 */
private fun ComposeTestRule.codeField() = onNode(hasSetTextAction())

/** Types into the hidden code field, as the keyboard does. */
private fun ComposeTestRule.typeCode(code: String) {
    waitForText("输入数字")
    codeField().performTextReplacement(code)
    settle(2)
}

/**
 * Requiring a click action as well keeps a plain label with the same text from being matched.
 */
private fun ComposeTestRule.button(text: String): SemanticsNodeInteraction = onNode(hasText(text) and hasClickAction())

/**
 * Waits for the text first, so a tap right after a navigation does not hit an absent node.
 */
private fun ComposeTestRule.tap(text: String) {
    waitForText(text)
    button(text).performClick()
    settle(2)
}

package io.pelledex.player.jobs

import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import io.pelledex.player.BackendRule
import io.pelledex.player.agreePrivacyPolicy
import io.pelledex.player.launchMain
import io.pelledex.player.waitForText
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 5: the guide tab's cards open the guide detail with its steps and the password hub (plain mode). */
@RunWith(RobolectricTestRunner::class)
class GuideTest {
    @get:Rule(order = 0)
    val backend = BackendRule()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    @Test
    fun guideCardsOpenTheStepsAndThePasswordHub() {
        agreePrivacyPolicy()
        launchMain().use { scenario ->
            compose.waitForText("教程")
            compose.onNodeWithText("教程").performClick()
            compose.waitForText("使用教程")
            compose.onNodeWithText("使用教程").performClick()
            compose.waitForText("选择文件")
            compose.waitForText("导入文件")
            compose.back(scenario)
            compose.waitForText("设置密码")
            compose.onNodeWithText("设置密码").performClick()
            compose.waitForText("密码进入")
        }
    }
}

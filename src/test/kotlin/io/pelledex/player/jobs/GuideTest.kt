/*
 * Walks the guide tab in plain mode: it opens the guide detail from its card, scrolls the step
 * list to its last step, and checks that the title bar is still shown. It then goes back and opens
 * the password hub from the "设置密码" card.
 */
package io.pelledex.player.jobs

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import io.pelledex.player.BackendRule
import io.pelledex.player.agreePrivacyPolicy
import io.pelledex.player.launchMain
import io.pelledex.player.waitForText
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job 5: the guide tab (its header over the header image) and its cards: the guide detail, with its title bar,
 * scrolls to its last step; the password hub (plain mode).
 */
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
            compose.waitForText("隐私不泄漏、专属私密保险箱")
            compose.onNodeWithText("使用教程").performClick()
            compose.waitForText("点击私密视频，添加要隐藏的图片")
            // The step list is the node with a scroll-to-index action; performScrollToNode scrolls
            // it until the last step's text is composed.
            val steps = compose.onNode(hasScrollToIndexAction())
            steps.performScrollToNode(hasText("成功导入后，删除源文件。即可实现视频隐藏"))
            compose.onNodeWithText("成功导入后", substring = true).assertIsDisplayed()
            // The title bar must stay displayed after the list has scrolled to its end.
            compose.onNodeWithText("使用教程").assertIsDisplayed()
            // Back returns to the guide tab, where the password card sits.
            compose.back(scenario)
            compose.waitForText("设置密码")
            compose.onNodeWithText("设置密码").performClick()
            compose.waitForText("密码进入")
        }
    }
}

package io.pelledex.player.jobs

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.pinch
import holder.AppActivityHolder
import io.pelledex.player.BackendRule
import io.pelledex.player.agreePrivacyPolicy
import io.pelledex.player.launchMain
import io.pelledex.player.nav.toImagePreviewScreen
import io.pelledex.player.settle
import io.pelledex.player.util.VideoResUtils
import io.pelledex.player.waitForText
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/** Job 9: the image preview shows the image and zooms it by pinching, within 1x to 5x. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // coil decodes through ImageDecoder, which needs Robolectric's native graphics
class ImagePreviewTest {
    @get:Rule(order = 0)
    val backend = BackendRule()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    @Test
    fun pinchZoomsTheImageBetweenOneAndFiveTimes() {
        val app = RuntimeEnvironment.getApplication()
        agreePrivacyPolicy()
        launchMain().use { scenario ->
            compose.waitForText("播放器")
            runBlocking { VideoResUtils.extractAll(app) }
            val path = VideoResUtils.getDecodedWallpapers(app).first().path
            val nav = GlobalContext.get().get<AppActivityHolder>().navController!!
            scenario.onActivity { nav.toImagePreviewScreen(path) }
            compose.waitForText("图片预览")
            compose.settle(3)
            compose.onAllNodesWithText("加载失败", substring = true).assertCountEquals(0)
            val image = compose.onNodeWithContentDescription("预览图片", useUnmergedTree = true)
            // the zoom is a graphics layer scaled about the image's centre: it moves the image's left edge out
            fun scale() = image.fetchSemanticsNode().let { 1f - 2f * it.positionInRoot.x / it.size.width }
            assertEquals(1f, scale())
            image.performTouchInput {
                pinch(center - Offset(10f, 0f), center - Offset(100f, 0f), center + Offset(10f, 0f), center + Offset(100f, 0f))
            }
            compose.settle(2)
            assertEquals(5f, scale()) // a tenfold pinch stops at 5x
            image.performTouchInput {
                pinch(center - Offset(100f, 0f), center - Offset(10f, 0f), center + Offset(100f, 0f), center + Offset(10f, 0f))
            }
            compose.settle(2)
            assertEquals(1f, scale()) // pinching in from 5x by ten stops at 1x

            // a document picker's uri reaches the preview with its escapes
            val documentUri = "content://com.android.providers.media.documents/document/image%3A12"
            scenario.onActivity { nav.toImagePreviewScreen(documentUri) }
            compose.settle(2)
            scenario.onActivity { assertEquals(documentUri, nav.currentBackStackEntry!!.arguments!!.getString("uri")) }
        }
    }
}

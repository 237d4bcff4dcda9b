package io.pelledex.player

import android.Manifest
import android.graphics.Bitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.printToString
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Not a test (Surefire's default patterns skip the name): the start command. Starts the backend
 * stand-in, launches App and MainActivity under Robolectric and prints what is on screen.
 *
 *   mvn -q test -Dtest=StartApp [-Ddeep=true] [-Dclick="同意并继续,我的"] [-Dshot=screen.png]
 *
 * `deep` launches through the deep link `pelledex://open?type=deep` (ad mode); `click` taps the
 * nodes with these texts in turn, waiting for each; `shot` saves a picture of the last screen.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @get:Rule(order = 0)
    val backend = BackendRule()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    @Test
    fun start() {
        val deep = System.getProperty("deep") == "true"
        compose.mainClock.autoAdvance = !deep // the deep splash's film strip never stops; settle() lets time pass
        // no system dialog answers a permission request here; ad mode's splash waits for the location one
        if (deep) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        launchMain(deep).use {
            show("start")
            System.getProperty("click").orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }.forEach { text ->
                compose.waitForText(text)
                compose.onNodeWithText(text, useUnmergedTree = true).performClick()
                show("after tapping \"$text\"")
            }
            System.getProperty("shot")?.let { name ->
                val bitmap = compose.onAllNodes(isRoot()).onLast().captureToImage().asAndroidBitmap()
                File(name).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                println("screenshot -> ${File(name).absolutePath}")
            }
        }
    }

    private fun show(title: String) {
        compose.settle(15)
        println("=== $title ===")
        println(compose.onAllNodes(isRoot(), useUnmergedTree = true).printToString(maxDepth = Int.MAX_VALUE))
    }
}

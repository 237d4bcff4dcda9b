/*
 * Provides two composable RowScope lambdas, each rendering one fixed, colored Text label through a
 * matching RowScope extension function.
 */
package ads.ui.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Each top-level val holds one lambda instance that can be passed wherever a RowScope content slot
 * is expected.
 */
val pauseDownloadLambda : @Composable RowScope.() -> Unit = {
    pauseDownloadContent()
}
val deleteDownloadLambda : @Composable RowScope.() -> Unit = {
    deleteDownloadContent()
}

@Composable
fun RowScope.deleteDownloadContent() {
    Text(text = "删除下载", color = Color(0xFFF85959))
}

@Composable
fun RowScope.pauseDownloadContent() {
    Text(text = "暂停下载", color = Color(0xFF3C93CD))
}

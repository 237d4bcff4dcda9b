/*
 * Shows one image full-screen by wrapping the multi-image preview page in the standard screen and
 * app bar.
 */
package io.pelledex.player.module.base.view

import app.ui.AppBar
import app.ui.AppScreen
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun ImagePreviewScreen(uri: String) {
    AppScreen(topBar = { AppBar("图片预览") }) {
        // The single uri is wrapped in a one-element list.
        ImagePreviewPage(uris = listOf(uri), modifier = Modifier.fillMaxSize())
    }
}

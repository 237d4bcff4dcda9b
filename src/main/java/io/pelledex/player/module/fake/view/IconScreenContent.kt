/*
 * Composable screen that shows only an app bar with the icon-replacement title.
 */
package io.pelledex.player.module.fake.view

import androidx.compose.runtime.Composable
import app.ui.AppBar

@Composable
fun iconScreenContent() {
    AppBar( "图标替换")

}

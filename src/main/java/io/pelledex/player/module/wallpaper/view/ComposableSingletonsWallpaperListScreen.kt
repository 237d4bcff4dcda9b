/*
 * Shows the shared AppBar with the hot-wallpapers title.
 */
package io.pelledex.player.module.wallpaper.view

import androidx.compose.runtime.Composable
import app.ui.AppBar

@Composable
internal fun renderHotWallpaperAppBar() {
    AppBar("热门壁纸")
}

/*
 * Action that sets the current play file as a video wallpaper through WallpaperUtils. It does
 * nothing when the file or its path is null. If the call fails, it shows a long toast that tells
 * the user to choose the live wallpaper by hand in settings.
 */
package io.pelledex.player.module.player.view

import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import io.pelledex.player.MainActivity
import io.pelledex.player.util.WallpaperUtils
import io.pelledex.shared.module.player.model.FileData

internal class WallpaperSetAction(
    private val context: MainActivity,
    private val playFile: State<FileData?>,
    private val isSetAsWallpaper: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        playFile.value?.let { data ->
            data.path?.let { path ->
                isSetAsWallpaper.value = true
                val success = WallpaperUtils.setVideoAsWallpaper(context, path)
                if (!success) {
                    Toast.makeText(context, "请前往 设置 → 壁纸 → 动态壁纸 手动选择", Toast.LENGTH_LONG).show()
                }
            }
        }
    }
}

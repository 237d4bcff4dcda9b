/*
 * Sets wallpapers in two ways: a still image is decoded and handed to WallpaperManager, while a
 * video path is stored in shared preferences and the user is sent to a system screen to pick
 * VideoLiveWallpaperService. The video route builds an ordered list of intents, with
 * Xiaomi-specific ones first on Xiaomi devices and then two standard ones, and launches the first
 * that resolves. Both functions report the outcome as a Boolean and log failures instead of
 * throwing.
 */
package io.pelledex.player.util

import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.util.Log
import app.helpers.CommonUtils
import io.pelledex.player.module.wallpaper.service.VideoLiveWallpaperService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 壁纸操作工具
 * 封装静态壁纸设置和动态壁纸服务启动
 */
object WallpaperUtils {

    private const val TAG = "WallpaperUtils"

    /**
     * 将指定图片文件设置为静态壁纸
     * @return true=成功，false=失败
     */
    suspend fun setAsWallpaper(context: Context, filePath: String): Boolean =
        withContext(Dispatchers.IO) {
            // Any exception, including the one thrown when decoding yields null, ends in false.
            try {
                val bitmap = BitmapFactory.decodeFile(filePath)
                    ?: throw IllegalArgumentException("无法解码图片：$filePath")
                val wallpaperManager = WallpaperManager.getInstance(context)
                // Passes no crop rectangle and allows backup; FLAG_SYSTEM limits the change to the
                // system wallpaper and excludes the lock screen.
                wallpaperManager.setBitmap(
                    bitmap,
                    null,
                    true,
                    WallpaperManager.FLAG_SYSTEM
                )
                Log.i(TAG, "静态壁纸设置成功：$filePath")
                true
            } catch (e: Exception) {
                CommonUtils.logError("静态壁纸设置失败：", e.message, TAG)
                false
            }
        }

    /**
     * 将视频文件设置为动态壁纸
     * 将视频路径持久化到 SharedPreferences，并跳转到系统动态壁纸设置页。
     * @return true=已跳转到系统壁纸设置，false=启动失败
     */
    fun setVideoAsWallpaper(context: Context, filePath: String): Boolean {
        // The path is saved before any intent is tried, so it stays stored even when this function
        // returns false.
        context.getSharedPreferences("video_wallpaper_prefs", Context.MODE_PRIVATE)
            .edit().putString("video_path", filePath).apply()

        val componentName = ComponentName(context, VideoLiveWallpaperService::class.java)
        val pm = context.packageManager
        val manufacturer = Build.MANUFACTURER.lowercase()
        // Only an exact "xiaomi" manufacturer string adds the four extra candidates; other brands
        // get only the two standard intents.
        val isMiui = manufacturer == "xiaomi"

        // 候选 Intent 按顺序逐一尝试
        val candidates: MutableList<Intent> = mutableListOf()

        if (isMiui) {
            // 策略 MIUI-1：设置动态壁纸意图附带 componentName extra
            candidates += Intent("android.service.wallpaper.SET_LIVE_WALLPAPER").apply {
                putExtra("android.service.wallpaper.wallpaper_component", componentName.flattenToString())
                // The new-task flag is needed because the context may not be an Activity.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // 策略 MIUI-2：壁纸预览页
            candidates += Intent().apply {
                setClassName("com.google.android.apps.wallpaper", "com.android.wallpaper.picker.PreviewActivity")
                putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, componentName)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // 策略 MIUI-3：MIUI 桌面定制壁纸预览
            candidates += Intent().apply {
                setClassName(
                    "com.miui.home",
                    "com.miui.home.launcher.previewmodes.wallpaper.ui.PreviewWallpaperActivity"
                )
                putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, componentName)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // 策略 MIUI-4：MIUI 专属壁纸选择器
            candidates += Intent("miui.intent.action.START_WALLPAPER_CHOOSER").apply {
                putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, componentName)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        }

        // 原生 Android 意图（MIUI 和原生都需要，放在 MIUI 专属策略之后）
        // 策略 2A：直接预览目标动态壁纸
        candidates += Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER).apply {
            // This candidate names the component, which opens its preview directly; the next one
            // only opens a generic chooser.
            putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, componentName)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        // 策略 2B：系统壁纸选择器（需用户手动选择）
        candidates += Intent(Intent.ACTION_SET_WALLPAPER).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        // 逐一尝试，resolveActivity 成功才启动，避免 ActivityNotFoundException
        for (intent in candidates) {
            try {
                // For example, on a Xiaomi device where only the standard live-wallpaper intent
                // resolves, the first four candidates are skipped and the fifth is launched.
                if (pm.resolveActivity(intent, 0) != null) {
                    context.startActivity(intent)
                    Log.i(TAG, "已跳转至动态壁纸设置（action=${intent.action} component=${intent.component}）：$filePath")
                    return true
                }
            } catch (e: Exception) {
                // A failed launch moves on to the next candidate instead of ending the loop.
                Log.w(TAG, "Intent 启动异常（action=${intent.action}）：${e.message}")
            }
        }
        Log.e(TAG, "所有策略均失败，无法打开动态壁纸设置")
        // Reached when no candidate resolved, or when every candidate that resolved threw on
        // launch.
        return false
    }
}

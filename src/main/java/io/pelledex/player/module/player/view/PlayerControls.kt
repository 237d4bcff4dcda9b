/*
 * Compose pieces of the video player screen that share their state through the activity and one
 * view model. VideoViewPanner hosts an Android VideoView. It loads a file's path into the view
 * only when the path changes, and in wallpaper mode it adds an apply button whose action gets the
 * activity, the latest file and a remembered flag. SnapProgressButton and the back button only
 * show or hide. The badge takes the activity-scoped AppPlayerViewModel and redraws when its
 * playIndex or currentPlayFileList flows emit. ItemCastButton sends an intent to the system cast
 * settings. The file also adds an audioManager accessor on Context.
 */
package io.pelledex.player.module.player.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.net.Uri
import android.widget.VideoView
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.ViewModelStoreOwner
import io.pelledex.player.MainActivity
import io.pelledex.player.R
import io.pelledex.player.module.player.vm.AppPlayerViewModel
import io.pelledex.shared.base.ui.AppBtnView
import io.pelledex.shared.module.player.model.FileData
import org.koin.compose.viewmodel.koinViewModel

/** 系统音量服务 */
val Context.audioManager: AudioManager
    get() = getSystemService(Context.AUDIO_SERVICE) as AudioManager

/**
 * 播放器画面：播放 [file]，[visible] 时（壁纸模式）显示"立即应用"把视频设为动态壁纸
 */
@SuppressLint("ContextCastToActivity")
@Composable
fun VideoViewPanner(visible: Boolean, file: FileData?, onViewCreated: (VideoView) -> Unit) {
    // This cast throws ClassCastException unless the composition is hosted by MainActivity.
    val context = LocalContext.current as MainActivity
    // WallpaperSetAction receives this State holder rather than the file itself, so it can read
    // the file current at click time and not the one it was built with.
    val playFile = rememberUpdatedState(file)
    // The remembered flag outlives recompositions and is handed to the apply action together with
    // the file.
    val isSetAsWallpaper = remember { mutableStateOf(false) }
    Box(modifier = Modifier.fillMaxSize().background(Color.Black)) {
        // factory runs once per view, update runs on every recomposition, and onRelease stops
        // playback when the view leaves composition.
        AndroidView(
            factory = { viewContext ->
                VideoView(viewContext).apply {
                    // 壁纸预览循环播放
                    setOnCompletionListener { if (visible) it.start() }
                    // The caller gets the VideoView once, when it is created, and not on later
                    // updates.
                    onViewCreated(this)
                }
            },
            modifier = Modifier.align(Alignment.Center),
            update = { view ->
                // tag 记录已加载的路径，同一文件不重复加载
                val path = file?.path
                if (!path.isNullOrEmpty() && view.tag != path) {
                    // The tag holds the last loaded path. A recomposition with the same path skips
                    // the reload, and a null or empty path keeps whatever video is already
                    // playing.
                    view.tag = path
                    // The URI is set before start, so each new path begins playing as soon as it
                    // is loaded.
                    view.setVideoURI(Uri.parse(path))
                    view.start()
                }
            },
            onRelease = { it.stopPlayback() },
        )
        // The apply button exists only while visible is true, laid over the bottom of the video.
        if (visible) {
            AppBtnView(
                "立即应用",
                Modifier.align(Alignment.BottomCenter).padding(start = 48.dp, end = 48.dp, bottom = 72.dp),
                height = 50.dp,
                isBold = true,
                onClick = WallpaperSetAction(context, playFile, isSetAsWallpaper),
            )
        }
    }
}

/**
 * 投屏按钮：打开系统投屏设置
 */
@Composable
fun ItemCastButton(modifier: Modifier = Modifier) {
    val context = LocalContext.current
    // If no activity handles the cast-settings action, startActivity throws
    // ActivityNotFoundException, and runCatching swallows it, so the tap does nothing.
    IconButton(
        modifier = modifier,
        onClick = { runCatching { context.startActivity(Intent("android.settings.CAST_SETTINGS")) } },
    ) {
        Image(painterResource(R.drawable.ic_player_cast), contentDescription = "投屏", modifier = Modifier.size(24.dp))
    }
}

/**
 * 切换进度：当前播放第几个 / 共几个，[displayPlayRate] 时附带播放倍速
 */
@SuppressLint("ContextCastToActivity")
@Composable
fun SnapProgressButton(modifier: Modifier = Modifier, visible: Boolean, displayPlayRate: Boolean) {
    // Using the activity as store owner gives the same AppPlayerViewModel that other
    // activity-scoped callers get. The cast throws if the context is not a ViewModelStoreOwner.
    val model: AppPlayerViewModel = koinViewModel(viewModelStoreOwner = LocalContext.current as ViewModelStoreOwner)
    val playIndex by model.playIndex.collectAsState()
    val playList by model.currentPlayFileList.collectAsState()
    AnimatedVisibility(visible = visible, modifier = modifier) {
        // The index is zero-based, so playIndex 2 in a list of 5 reads "3/5", or "3/5  1.0X" when
        // displayPlayRate is set.
        Text(
            text = "${playIndex + 1}/${playList.size}" + if (displayPlayRate) "  1.0X" else "",
            modifier = Modifier
                .padding(16.dp)
                .background(Color(0xBB000000), RoundedCornerShape(8.dp))
                .padding(horizontal = 12.dp, vertical = 6.dp),
            color = Color.White,
            fontSize = 14.sp,
        )
    }
}

/**
 * 返回按钮
 */
@Composable
fun VideoControlButton(modifier: Modifier = Modifier, visible: Boolean, onBack: () -> Unit) {
    // AnimatedVisibility animates the button in and out instead of removing it at once; onBack
    // runs on a tap.
    AnimatedVisibility(visible = visible, modifier = modifier) {
        IconButton(onClick = onBack) {
            Icon(Icons.AutoMirrored.Filled.KeyboardArrowLeft, contentDescription = "返回", tint = Color.White)
        }
    }
}

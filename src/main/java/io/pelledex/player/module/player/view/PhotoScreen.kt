/*
 * Shows a full-screen, swipeable preview of the images in the view model's current play list, with
 * an optional button to apply the shown image as wallpaper. The page comes from the view model's
 * playIndex, and a swipe calls playFile, which feeds the new index back through that flow. Each
 * page change counts down towards a screen video ad, loaded through the hosting MainActivity. When
 * the screen leaves composition, the play list is cleared unless a wallpaper was just set
 * successfully.
 */
package io.pelledex.player.module.player.view

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.ViewModelStoreOwner
import app.ui.AppScreen
import app.ui.statusBarHeightDp
import io.pelledex.player.MainActivity
import io.pelledex.player.base.ui.AppBarBlackBtn
import io.pelledex.player.module.base.view.ImagePreviewPage
import io.pelledex.player.module.player.vm.AppPlayerViewModel
import io.pelledex.player.util.WallpaperUtils
import io.pelledex.shared.base.ui.AppBtnView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.compose.viewmodel.koinViewModel
import app.util.showToast

// 每显示几张图片展示一次广告
private const val AD_SEPT = 3

/**
 * 图片预览
 * @param isWallpaper 是否用作壁纸
 */
@SuppressLint("ContextCastToActivity")
@Composable
fun PhotoScreen(
    isWallpaper: Boolean = false,
    viewModel: AppPlayerViewModel = koinViewModel(viewModelStoreOwner = LocalContext.current as ViewModelStoreOwner)
) {

    // Both flows are collected as state, so any change in the list or the index recomposes the
    // screen.
    val currentPlayFileList by viewModel.currentPlayFileList.collectAsState()
    val playIndex by viewModel.playIndex.collectAsState()

    val statusBarHeight = statusBarHeightDp()

    // 壁纸设置状态
    var isSettingWallpaper by remember { mutableStateOf(false) }
    var isSetAsWallpaper by remember { mutableStateOf(false) }

    // 每显示几张图片展示一次广告
    var adCount by remember { mutableStateOf(AD_SEPT) }

    // The index is clamped to the list bounds. With 5 items, a playIndex of 7 gives 4. With an
    // empty list, size - 1 is -1, so the upper bound becomes 0 and the page is 0.
    val currentPage = playIndex.coerceIn(0, maxOf(0, currentPlayFileList.size - 1))
    // The hosting context must be a MainActivity, since the ad call and the wallpaper call both
    // take it as that type.
    val context = LocalContext.current as MainActivity

    // This effect also runs on first composition, so the first page shown counts too. Starting at
    // 3, the counter goes 2, 1, then 0 on the third page. At 0 an ad loads and the counter resets
    // to 3.
    LaunchedEffect(currentPage) {
        adCount --
        if (adCount <= 0) {
            context.loadScreenVideoAd(null, "")
            adCount = AD_SEPT
        }
    }

    // It is keyed on Unit, so onDispose runs once, when the screen leaves composition.
    DisposableEffect(Unit) {
        onDispose {
            // The list is kept only when the last wallpaper attempt succeeded, because the
            // coroutine below writes its result into this flag.
            if (!isSetAsWallpaper) {
                viewModel.clearPlayFile()
            }
            isSetAsWallpaper = false
        }
    }
    AppScreen {
        ConstraintLayout(modifier = Modifier.matchParentSize()) {
            val (backRef, titleRef, pageRef, wallpaperRef) = createRefs()
            ImagePreviewPage(
                currentPlayFileList.map {
                    it.path
                }, currentPage, onPageChanged = {
                    viewModel.playFile(it,currentPlayFileList)
                }, modifier = Modifier.constrainAs(pageRef) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                })

            // This shows a one-based position: index 1 of 5 images reads "2/5".
            Text(
                "${currentPage + 1}/${currentPlayFileList.size}", modifier = Modifier
                    .constrainAs(titleRef) {
                        // The counter is pinned to the back button's top and bottom, so it sits
                        // level with it.
                        top.linkTo(backRef.top)
                        bottom.linkTo(backRef.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                    .padding(horizontal = 30.dp), color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Black
            )
            // The apply button is composed only when isWallpaper is true.
            if (isWallpaper) {
                AppBtnView(
                    if (isSettingWallpaper) "设置中..." else "立即应用",
                    modifier = Modifier.constrainAs(wallpaperRef) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        bottom.linkTo(parent.bottom, 10.dp)
                    },
                    height = 50.dp,
                    enabled = !isSettingWallpaper,
                    isBold = true,
                ) {
                    // getOrNull makes a tap do nothing when the page has no matching file, such as
                    // on an empty list.
                    val currentFile = currentPlayFileList.getOrNull(currentPage)
                    currentFile?.path?.let { path ->
                        isSettingWallpaper = true
                        // The toast is switched to Dispatchers.Main on purpose, so it does not
                        // depend on which dispatcher viewModelLunch runs this block on.
                        viewModel.viewModelLunch {
                            // This is set before the result is known and cleared again if the
                            // attempt fails, so only a successful attempt keeps the list on dispose.
                            isSetAsWallpaper = true
                            val result = WallpaperUtils.setAsWallpaper(context, path)
                            isSetAsWallpaper = result
                            // The button is enabled again after either outcome, so the user can
                            // retry after a failure.
                            isSettingWallpaper = false
                            val msg = if (result) "壁纸已设置成功 🎉" else "壁纸设置失败，请重试"
                            withContext(Dispatchers.Main) {
                                showToast(msg)
                            }
                        }
                    }
                }
            }
            Box(modifier = Modifier.constrainAs(backRef) {
                // The back button sits 18dp below the status bar height, so it stays clear of the
                // system bar.
                top.linkTo(parent.top, 18.dp + statusBarHeight)
                start.linkTo(parent.start, 5.dp)
            }, contentAlignment = Alignment.TopStart) {
                AppBarBlackBtn(ColorFilter.tint(Color.White))
            }
        }
    }
}

/*
 * Shows a file list screen for one PlayFileType, with a title bar, an optional two-tab header and
 * a horizontal pager whose pages show private or local photo or video lists. The
 * AppPlayerViewModel supplies the select-all flag and is asked to load files when the screen
 * enters composition. A route-keyed effect clears the model's current play list on disposal unless
 * the route it captured is one of four listed routes. The pager state alone decides the
 * highlighted tab, the visible page and whether the select-all action shows.
 */
package io.pelledex.player.module.player.view

import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.compose.currentBackStackEntryAsState
import navigation.LocalNavController
import app.ui.AppBar
import app.ui.AppScreen
import io.pelledex.player.R
import io.pelledex.player.module.player.vm.AppPlayerViewModel
import io.pelledex.shared.ext.getString
import io.pelledex.shared.module.player.model.PlayFileType
import kotlinx.coroutines.launch
import org.koin.compose.viewmodel.koinViewModel

/**
 * Shared by the select-all button's horizontal content padding and the tab row's side padding.
 */
val playFileListHorizontalPadding = 15.dp

@Composable
fun PlayVideoFileListScreen(type: PlayFileType, model: AppPlayerViewModel = koinViewModel(viewModelStoreOwner = LocalContext.current as ViewModelStoreOwner)) {

    // Read only by the route log line.
    val playFile by model.playFile.collectAsState()

    val state by LocalNavController.current.currentBackStackEntryAsState()
    // Falls back to the controller's current entry while the collected state is still null; with
    // neither, the route is null.
    val currentRoute = (state ?: LocalNavController.current.currentBackStackEntry)?.destination?.route


    // 监听 currentRoute 的变化
    DisposableEffect(currentRoute) {
        // 在 route 变化时执行一些操作
        Log.d("PlayVideoFileListScreen", "Current route: $currentRoute, playFile: $playFile")
        // Runs when the route changes or the screen leaves composition, and tests the route
        // captured when this effect started. A null route becomes "", which matches none of the
        // four names, so the list is cleared. A captured route of "Player" matches "player"
        // ignoring case, so the list is kept.
        onDispose {
            // 清理操作，如果有必要
            if (!"photo".equals(currentRoute ?: "", ignoreCase = true) &&
                !"player".equals(currentRoute ?: "", ignoreCase = true) &&
                !"play_photo_local_file_list".equals(currentRoute ?: "", ignoreCase = true) &&
                !"play_video_local_file_list".equals(currentRoute ?: "", ignoreCase = true)
            ) {
                model.clearCurrentPlayFileList()
            }
        }
    }

    // Keyed on Unit, so files load once per entry into composition, and a later change of type
    // does not reload them.
    DisposableEffect(Unit) {
        model.loadFilesByType(type)

        onDispose { }
    }

    // The index order fixes the tab-to-page mapping: tab 0 is the private page and tab 1 the local
    // page.
    val fileList = remember {
        listOf(PlayFileType.PRIVATE_VIDEO, PlayFileType.LOCAL_VIDEO)
    }

    // Used only in the tab labels; the bar title comes from the type's display name resource.
    val title = remember(type) {
        if (type == PlayFileType.PRIVATE_PHOTO) "相册" else "视频"
    }

    // LOCAL_VIDEO gets only its local page; every other type gets a private page and a local page.
    val pageCount = remember(type) { if (type == PlayFileType.LOCAL_VIDEO) 1 else 2 }

    val pagerState = rememberPagerState(initialPage = 0, pageCount = { pageCount })

    val coroutine = rememberCoroutineScope()

    val isAllSelected by model.isAllSelected.collectAsState()

    AppScreen(topBar = {
        AppBar(
            title = type.displayNameRes.getString(),
            actions = {
                if (pagerState.currentPage == 1 || type == PlayFileType.LOCAL_VIDEO) {
                    Button(onClick = { model.toggleSelectAll() },
                        colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent),
                        contentPadding = PaddingValues(
                            horizontal = playFileListHorizontalPadding,
                            vertical = 6.dp
                        ),
                        content = {
                            Row(
                                horizontalArrangement = Arrangement.spacedBy(5.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // The icon follows the collected isAllSelected flow, not the click
                                // itself.
                                Image(
                                    painter = painterResource(
                                        if (!isAllSelected) R.drawable.ic_item_unselected else R.drawable.ic_item_selected
                                    ),
                                    contentDescription = null,
                                    modifier = Modifier.size(22.dp)
                                )
                                Text(
                                    "全选",
                                    color = Color.White,
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.Medium
                                )
                            }
                        })
                }
            }
        )
    }, content = {

        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // The tab row is skipped when the pager has a single page.
            if (type != PlayFileType.LOCAL_VIDEO) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = playFileListHorizontalPadding),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    for (i in fileList.indices) {
                        val isTab = pagerState.currentPage == i
                        val file = fileList[i]
                        // For PRIVATE_PHOTO the labels become "私密相册" and "本地相册"; for other
                        // two-page types they become "私密视频" and "本地视频".
                        val console = if (file == PlayFileType.PRIVATE_VIDEO) "私密" else "本地"

                        PlayFileListTabBar(
                            title = "$console$title",
                            selected = isTab,
                            Modifier.weight(1f)
                        ) {
                            // animateScrollToPage suspends, so each tap launches it in the
                            // composition's scope; the highlighted tab then follows
                            // pagerState.currentPage.
                            coroutine.launch {
                                pagerState.animateScrollToPage(i)
                            }
                        }

                    }
                }
            }

            Spacer(modifier = Modifier.height(16.dp))

            // weight(1f) gives the pager all the height left below the tabs and spacer.
            HorizontalPager(
                pagerState,
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
            ) {

                // PRIVATE_PHOTO maps page 0 to private photos and page 1 to local photos. For
                // other types, page 0 is private video unless the type is LOCAL_VIDEO, whose only
                // page falls through to the local video list.
                when {
                    type == PlayFileType.PRIVATE_PHOTO -> {
                        when (it) {
                            0 -> PlayPhotoPrivateFileListPage()
                            1 -> PlayPhotoLocalFileListPage()
                        }
                    }
                    it == 0 && type != PlayFileType.LOCAL_VIDEO -> PlayVideoPrivateFileListPage()
                    else -> PlayVideoLocalFileListPage()
                }
            }
        }
    })



}

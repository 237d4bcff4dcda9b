/*
 * Shows wallpaper files in two swipeable tabs, static and dynamic, each as a two-column grid with
 * a full-width ad row after every AD_INTERVAL files. WallpaperListScreen starts the wallpaper load
 * and reads the view model's appState to show a spinner, an empty message or the pager. It passes
 * each page its list and the activity-scoped player view model. Page builds the ad-padded display
 * list, draws the grid and hands its ad slot names to AdCacheRegistry.remove when it leaves
 * composition. Tapping a file sets the player queue to the ad-free list, then opens the photo or
 * player screen.
 */
package io.pelledex.player.module.wallpaper.view

import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.fastForEach
import androidx.compose.ui.util.fastForEachIndexed
import androidx.lifecycle.ViewModelStoreOwner
import com.zallavia.adsdk.view.AdFeedView
import coil3.compose.AsyncImage
import io.pelledex.player.base.ui.AppNoData
import io.pelledex.player.module.player.view.PlayFileListTabBar
import io.pelledex.player.module.player.view.playFileListHorizontalPadding
import io.pelledex.player.module.player.vm.AppPlayerViewModel
import io.pelledex.player.module.wallpaper.AppWallpaperViewModel
import io.pelledex.player.nav.toPhotoScreen
import io.pelledex.player.nav.toPlayerScreen
import io.pelledex.shared.ext.getString
import io.pelledex.shared.model.FileType
import io.pelledex.shared.module.player.model.FileData
import io.pelledex.shared.module.player.vm.PlayerViewModel
import io.pelledex.shared.module.wallpaper.model.WallpaperType
import kotlinx.coroutines.launch
import org.koin.compose.viewmodel.koinViewModel
import androidx.activity.compose.LocalActivity
import state.EmptyState
import state.LoadingState
import app.ui.AppScreen
import ads.AdCacheRegistry
import navigation.LocalNavController
import coil3.request.ImageRequest
import coil3.request.crossfade
import coil3.video.VideoFrameDecoder

/**
 * Number of list items between ad rows; it is used as a modulus, so it must stay positive or the
 * count check throws.
 */
private const val AD_INTERVAL = 4

/**
 * Renders one tab's grid; page is the pager index and only serves to make the ad slot names
 * distinct per tab.
 */
@Composable
private fun Page(
    modifier: Modifier,
    playerViewModel: PlayerViewModel,
    list: List<FileData>,
    page: Int
) {
    val navController = LocalNavController.current

    /** 去掉广告占位后的真实文件列表（用作播放队列） */
    val realList = remember(list) {
        list.filter { it.type != FileType.AD }
    }

    /** 插入广告占位的展示列表（用于 LazyVerticalGrid，每 AD_INTERVAL 个播放项后插入一条广告） */
    val displayList = remember(list) {
        mutableListOf<FileData>().apply {
            // count includes every item of list, so an ad follows positions 4, 8, 12 and so on of
            // the input list.
            var count = 0 // 播放项计数
            var adIdx = 0

            list.forEach { item ->
                add(item)
                count += 1

                // Example with 9 items: ads go after items 4 and 8, giving 11 entries named
                // wallpaper_feed_tab0_0 and wallpaper_feed_tab0_1 on page 0; with exactly 8 items
                // the last entry is an ad.
                if (count % AD_INTERVAL == 0) {
                    add(
                        FileData(
                            type = FileType.AD,
                            name = "wallpaper_feed_tab${page}_${adIdx}",
                            path = "",
                            fileSize = 0L,
                            dateTime = item.dateTime,
                        )
                    )
                    adIdx += 1
                }
            }
        }
    }

    // Keyed on displayList, so the cleanup runs both when the list is rebuilt and when the page
    // leaves composition, each time for the ad names of the list being dropped.
    DisposableEffect(displayList) {
        onDispose {
            displayList.filter { i -> i.type == FileType.AD }
                .fastForEach {
                    AdCacheRegistry.remove(it.name)
                }
        }
    }

    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // File items are keyed by path; ad items have an empty path, so they are keyed by name
        // with an "ad_" prefix to keep them apart from path keys. Ads span 2 of the 2 fixed
        // columns, so each one fills a whole row.
        items(
            count = displayList.size,
            key = { index ->
                if (displayList[index].type == FileType.AD) ("ad_" + displayList[index].name) else displayList[index].path
            },
            span = {
                val item = displayList[it]
                GridItemSpan(if (item.type == FileType.AD) 2 else 1)
            }
        ) { index ->
            val item = displayList[index]

            if (item.type == FileType.AD) {
                /** 壁纸列表广告位（固定高度150dp） */
                AdFeedView(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(150.dp),
                    slotKey = item.name
                )
            } else {
                /** 点击时用真实列表的索引播放 */
                val realIndex = realList.indexOf(item)

                // The queue is set on the player view model before navigating, so the target
                // screen starts with the tapped item selected.
                VideoItem(item) {
                    playerViewModel.playFile(realIndex, realList)

                    // Images open the photo screen and every other type opens the player; both are
                    // told the source is a wallpaper.
                    if (item.type == FileType.IMAGE) {
                        navController.toPhotoScreen(isWallpaper = true)
                    } else {
                        navController.toPlayerScreen(isWallpaper = true)
                    }
                }
            }
        }
    }
}

/**
 * A tappable thumbnail card for one file, with its size set by the fixed aspect ratio rather than
 * by the loaded image.
 */
@Composable
fun VideoItem(fileData: FileData, onItemClick: () -> Unit) {
    val context = LocalContext.current

    // The fixed aspect ratio gives every grid cell the same height, and the clip rounds the
    // corners of the cropped image inside.
    Box(
        modifier = Modifier
            .clickable { onItemClick() }
            .aspectRatio(0.5604027f)
            .clip(RoundedCornerShape(14.dp)),
        contentAlignment = Alignment.Center,
    ) {
        // Coil loads the file path as a Uri through its video frame decoder, cross-fading in and
        // cropping to fill the card.
        AsyncImage(
            model = ImageRequest.Builder(context)
                .data(Uri.parse(fileData.path))
                .decoderFactory(VideoFrameDecoder.Factory())
                .crossfade(true)
                .build(),
            contentDescription = null,
            modifier = Modifier.matchParentSize(),
            contentScale = ContentScale.Crop
        )
    }
}

/**
 * Top-level wallpaper screen; the wallpaper view model comes from Koin and defaults to the current
 * ViewModelStoreOwner.
 */
@Composable
fun WallpaperListScreen(viewModel: AppWallpaperViewModel = koinViewModel()) {
    // The player view model is taken from the activity's store, so the queue set here is kept
    // beyond this screen and shared with anything else that requests it from the activity.
    val playerViewModel = koinViewModel<AppPlayerViewModel>(
        viewModelStoreOwner = LocalActivity.current as ViewModelStoreOwner
    )

    val playFile by playerViewModel.playFile.collectAsState()

    // The Unit key means loadWallpaperList runs once when the screen enters composition, and the
    // dispose block runs once when it leaves.
    DisposableEffect(Unit) {
        viewModel.loadWallpaperList()
        onDispose {
            if (playFile == null) {
                playerViewModel.clearCurrentPlayFileList()
            }
        }
    }

    val appState by viewModel.appState.collectAsState()
    val staticList by viewModel.staticList.collectAsState()
    val dynamicList by viewModel.dynamicList.collectAsState()
    // Tab order sets the pager order: page 0 is static and page 1 is dynamic, and the page count
    // follows this list.
    val tabs = remember {
        listOf(
            WallpaperType.STATIC,
            WallpaperType.DYNAMIC,
        )
    }
    val pagerState = rememberPagerState(pageCount = { tabs.size })
    val coroutineScope = rememberCoroutineScope()

    AppScreen(topBar = { renderHotWallpaperAppBar() }) {
        // Any state other than LoadingState and EmptyState shows the tab row and the pager.
        when (appState) {
            LoadingState -> {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator()
                }
            }

            EmptyState -> {
                AppNoData(
                    text = "热门壁纸暂无数据"
                )
            }

            else -> {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {

                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = playFileListHorizontalPadding),
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        // Selection is read from pagerState.currentPage, so swiping the pager also
                        // moves the highlight; tab titles are the type's resource string with a
                        // suffix added.
                        tabs.fastForEachIndexed { index, tab ->
                            val selected = pagerState.currentPage == index

                            PlayFileListTabBar(
                                modifier = Modifier.weight(1f),
                                title = "${tab.displayNameRes.getString()}壁纸",
                                selected = selected
                            ) {
                                // animateScrollToPage is a suspend call, so it runs in the
                                // composition-bound scope.
                                coroutineScope.launch {
                                    pagerState.animateScrollToPage(index)
                                }
                            }
                        }
                    }

                    Spacer(modifier = Modifier.height(10.dp))

                    // The pager takes the space left below the tabs, and each page picks the
                    // static or dynamic list by its tab type.
                    HorizontalPager(
                        modifier = Modifier
                            .weight(1f)
                            .padding(horizontal = 15.dp)
                            .fillMaxWidth(),
                        state = pagerState,
                    ) { page ->
                        val currentList = if (tabs[page] == WallpaperType.STATIC) {
                            staticList
                        } else {
                            dynamicList
                        }

                        // currentList comes from collected state, so a new list from the view
                        // model recomposes the page and rebuilds its display list.
                        Page(
                            modifier = Modifier,
                            playerViewModel = playerViewModel,
                            list = currentList,
                            page = page
                        )
                    }
                }
            }
        }
    }
}

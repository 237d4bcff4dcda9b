/*
 * Shows one region's video list as a two-column grid with full-width ad rows in between, and opens
 * the player when a video is tapped. The raw list from the video view model is turned into rows.
 * Each row holds up to two videos, and each video carries its index in the list with ads removed.
 * On a tap, that index and the ad-free list go to the shared player view model, and the screen
 * then moves to the player. When the screen leaves composition, the player's current list is
 * cleared, but only if no file is set as playing.
 */
package io.pelledex.player.module.video.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.core.net.toUri
import androidx.lifecycle.ViewModelStoreOwner
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.video.videoFrameMillis
import com.zallavia.adsdk.view.AdFeedView
import io.pelledex.player.R
import io.pelledex.player.base.ui.AppNoData
import io.pelledex.player.module.player.vm.AppPlayerViewModel
import io.pelledex.player.module.video.vm.AppVideoViewModel
import io.pelledex.player.nav.toPlayerScreen
import io.pelledex.shared.ext.getString
import io.pelledex.shared.model.FileType
import io.pelledex.shared.module.player.model.FileData
import io.pelledex.shared.module.video.model.VideoRegion
import navigation.LocalNavController
import org.koin.compose.viewmodel.koinViewModel
import state.EmptyState
import state.LoadingState
import app.ui.AppBar
import app.ui.AppScreen

@Composable
fun VideoListScreen(region: VideoRegion, model: AppVideoViewModel = koinViewModel()) {
    // 播放器 ViewModel 挂在宿主 Activity 上，与播放页共享
    val appPlayerViewModel = koinViewModel<AppPlayerViewModel>(
        viewModelStoreOwner = LocalContext.current as ViewModelStoreOwner
    )

    // This is read as State so that the onDispose lambdas read the latest play file when they run,
    // not the value from the first composition.
    val playFile = appPlayerViewModel.playFile.collectAsState()
    // Keyed on Unit, so the list loads once when the screen enters composition, not on each
    // recomposition.
    DisposableEffect(Unit) {
        model.loadVideoList(region)
        onDispose {
            // A tap sets a play file before the screen goes away, so the list is kept for the
            // player; leaving without playing anything clears it.
            if (playFile.value == null) {
                appPlayerViewModel.clearCurrentPlayFileList()
            }
        }
    }

    val appUiState = model.appState.collectAsState()
    val videoDataList = model.videoList.collectAsState()
    val navHostController = LocalNavController.current

    DisposableEffect(Unit) {
        onDispose {
            if (playFile.value == null) appPlayerViewModel.clearCurrentPlayFileList()
        }
    }

    // 过滤掉广告，作为传给播放器的媒体列表
    val filteredData = remember(videoDataList.value) {
        // The row indexes below count positions in this list, so it must drop exactly the items
        // that the row builder skips when counting.
        videoDataList.value.filter { it.type != FileType.AD }
    }

    // Example: [V0, V1, AD, V2, V3, V4] gives Pair(V0 at 0, V1 at 1), Ad, Pair(V2 at 2, V3 at 3),
    // Pair(V4 at 4, none at -1). [V0, AD, V1] gives two single rows with indexes 0 and 1.
    val items = remember(videoDataList.value) {
        val currentList = videoDataList.value

        buildList {
            var currentIndex = 0
            var videoCount = 0 // 专门用于宫格号码的计数器

            while (currentIndex < currentList.size) {
                val item = currentList[currentIndex]

                // The ad row takes its slot key from the ad item's name.
                if (item.type == FileType.AD) {
                    // 插入广告，不消耗视频计数
                    add(VideoListRow.Ad(item.name))
                    // videoCount is left unchanged, so the next video's index still matches its
                    // position in filteredData.
                    currentIndex++
                } else {
                    // 向后探瞄，寻找是否有紧挨着的第二个视频项
                    val next = currentList.getOrNull(currentIndex + 1)
                    // An ad right after a video, or the end of the list, leaves this row with one
                    // video; getOrNull returns null past the end.
                    val rightVideo = if (next?.type == FileType.AD) null else next

                    // 校验 & 组装 VideoPair，明确传入当前左、右轨资源的索引
                    add(
                        VideoListRow.VideoPair(
                            left = item,
                            leftVideoIndex = videoCount,
                            right = rightVideo,
                            rightVideoIndex = if (rightVideo != null) videoCount + 1 else -1
                        )
                    )

                    // 根据是否塞入了单项还是双项，动态顺延主遍历进度与宫格视频计数
                    val step = if (rightVideo != null) 2 else 1
                    // Both counters move together, because every item in a pair is a video.
                    currentIndex += step
                    videoCount += step
                }
            }
        }
    }

    // The title is the region's display name with a fixed suffix.
    AppScreen(
        topBar = {
            AppBar(region.displayNameRes.getString() + "精选")
        },
        content = {
            when (appUiState.value) {
                // A spinner centered over the whole content area while the list loads.
                LoadingState -> {
                    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        CircularProgressIndicator()
                    }
                }

                EmptyState -> {
                    AppNoData("${region.displayNameRes.getString()}精选暂无数据")
                }

                else -> {
                    // Every state other than loading and empty shows the list, whatever its
                    // contents.
                    LazyColumn(
                        verticalArrangement = Arrangement.spacedBy(10.dp),
                        modifier = Modifier
                            .padding(horizontal = 15.dp)
                            .fillMaxSize()
                    ) {
                        // Compose needs these keys to be unique across the list, so left paths and
                        // ad slot keys must not repeat. A key keeps a row's state with that row
                        // when rows move.
                        items(
                            count = items.size,
                            key = { index ->
                                when (val item = items[index]) {
                                    is VideoListRow.VideoPair -> item.left.path
                                    is VideoListRow.Ad -> "ad_${item.slotKey}"
                                }
                            }
                        ) { index ->
                            when (val rowItem = items[index]) {

                                is VideoListRow.VideoPair -> {
                                    Row(
                                        modifier = Modifier.fillMaxSize()
                                            .padding(horizontal = model.horizontalPadding),
                                        verticalAlignment = Alignment.Top
                                    ) {

                                        // The left video takes half the row's width after the
                                        // spacer. Tapping it starts play at its ad-free index,
                                        // then navigates.
                                        VideoItem(
                                            modifier = Modifier.weight(0.5f),
                                            fileData = rowItem.left,
                                            onItemClick = {
                                                appPlayerViewModel.playFile(
                                                    rowItem.leftVideoIndex,
                                                    filteredData
                                                )
                                                navHostController.toPlayerScreen()
                                            }
                                        )

                                        Spacer(modifier = Modifier.width(10.dp))

                                        // When there is no right video, an empty half-width spacer
                                        // keeps a single video the same size as videos in pairs.
                                        if (rowItem.right != null) {
                                            VideoItem(
                                                modifier = Modifier.weight(0.5f),
                                                fileData = rowItem.right,
                                                onItemClick = {
                                                    appPlayerViewModel.playFile(
                                                        rowItem.rightVideoIndex,
                                                        filteredData
                                                    )
                                                    navHostController.toPlayerScreen()
                                                }
                                            )
                                        } else {
                                            Spacer(modifier = Modifier.weight(0.5f))
                                        }

                                    }
                                }

                                is VideoListRow.Ad -> {
                                    // Ads take the full width at a fixed 150dp height, whatever
                                    // their slot.
                                    AdFeedView(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .height(150.dp),
                                        slotKey = rowItem.slotKey,
                                    )
                                }
                            }
                        }
                    }

                }
            }
        }
    )
}


// 列表行：双宫格视频项或广告项
private sealed class VideoListRow {
    /**
     * Both indexes point into the ad-free list; rightVideoIndex is -1 only when right is null.
     */
    data class VideoPair(
        val left: FileData,
        val leftVideoIndex: Int, // 左侧视频在去除广告后的视频列表中的索引位置
        val right: FileData?,
        val rightVideoIndex: Int // 右侧视频在去除广告后的视频列表中的索引位置，无则为 -1
    ) : VideoListRow()

    /**
     * This is a plain class, not a data class, so two ad rows never count as equal by value.
     */
    class Ad(val slotKey: String) : VideoListRow()
}

// 单个视频宫格：封面帧加播放图标
@Composable
fun VideoItem(
    modifier: Modifier,
    fileData: FileData,
    onItemClick: () -> Unit
) {
    // The aspect ratio sets the height from the weighted width: a 150dp-wide tile is about 267.7dp
    // tall. The click area covers the whole tile.
    Box(
        modifier = modifier
            .clickable { onItemClick() }
            .aspectRatio(0.5604027f)
            .clip(RoundedCornerShape(14.dp)),
        contentAlignment = Alignment.Center
    ) {
        val platformContext = LocalContext.current
        // The cover is the video frame at 1 ms, decoded by Coil from the file path parsed as a
        // Uri.
        val imageRequest = ImageRequest.Builder(platformContext)
            .data(fileData.path.toUri())
            .videoFrameMillis(1)
            .build()
        // Crop fills the tile and cuts off the edges of frames that don't match the tile's shape.
        AsyncImage(
            model = imageRequest,
            contentDescription = null,
            modifier = Modifier.matchParentSize(),
            contentScale = ContentScale.Crop
        )

        // The Box's center alignment places the play icon over the middle of the cover.
        Image(
            painter = painterResource(R.drawable.ic_item_player_play),
            contentDescription = null,
            modifier = Modifier.size(35.dp)
        )

    }
}

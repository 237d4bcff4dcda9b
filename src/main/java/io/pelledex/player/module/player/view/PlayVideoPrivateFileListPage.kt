/*
 * Shows the private file list as a two-column grid in which feed ads span a full row, plus a
 * bottom import button that leads to the local file list. The ViewModel supplies the file list and
 * an ad-loading flag, and a spinner replaces the whole page while that flag is set. Card menus
 * write the chosen file into delete or restore holders, and a non-null holder shows its
 * confirmation dialog until the ViewModel call runs. Tapping a card plays it by its index among
 * non-ad entries, then navigates to the player.
 */
package io.pelledex.player.module.player.view

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.collectAsState

import com.zallavia.adsdk.view.AdFeedView

import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.video.VideoFrameDecoder

import io.pelledex.player.R
import io.pelledex.player.base.ui.AppNoData
import io.pelledex.player.module.player.vm.AppPlayerViewModel
import io.pelledex.player.nav.toPlayerScreen
import io.pelledex.shared.base.ui.AppBtnView
import io.pelledex.shared.model.FileType
import io.pelledex.shared.module.player.model.FileData

import app.util.showToast
import androidx.lifecycle.ViewModelStoreOwner
import navigation.LocalNavController
import util.formatFileSize

import org.koin.compose.viewmodel.koinViewModel

/**
 * 私密文件列表页 - 使用 LazyVerticalGrid 网格展示
 */
@Composable
fun PlayVideoPrivateFileListPage(
    viewModel: AppPlayerViewModel = koinViewModel(viewModelStoreOwner = LocalContext.current as ViewModelStoreOwner)
) {
    // The collected list mixes ad entries (type AD) with real files, so later code must treat grid
    // indices and playback indices separately.
    val files by viewModel.currentPrivateFileList.collectAsState()
    // A non-null value both names the file and keeps the delete dialog composed; setting it back
    // to null closes the dialog.
    val fileToDelete = remember { mutableStateOf<FileData?>(null) }
    // Works like the delete holder, but drives the restore dialog.
    val fileToRestore = remember { mutableStateOf<FileData?>(null) }
    val navController = LocalNavController.current
    
    // 广告相关状态
    val isLoadPrivateFileAdList by viewModel.isLoadPrivateFileAdList.collectAsState()
    
    // 页面进入时请求广告，离开时清除
    DisposableEffect(UInt) {
        // The constant effect key means this runs once each time the page enters composition, not
        // on every recomposition.
        viewModel.loadPrivateFileAdList()
        onDispose {
            // Clearing on leave makes the next visit request the ads again rather than reuse the
            // old ones.
            viewModel.clearPrivateFileAdList()
        }
    }

    var showDeleteSuccessDialog by remember { mutableStateOf(false) }
    
    if (showDeleteSuccessDialog) {
        DeleteFileSuccessTipDialog(
            onDismiss = { showDeleteSuccessDialog = false }
        )
    }

    // The dialog is composed only while a file is held, and onConfirm reads the file before
    // clearing it, so the non-null assertion inside sees the chosen file.
    if (fileToDelete.value != null) {
        DeletePrivateFileTipDialog(
            onDismiss = { fileToDelete.value = null },
            onConfirm = {
                viewModel.deletePrivateFile(fileToDelete.value!!)
                showToast("删除文件成功")
                fileToDelete.value = null
            }
        )
    }

    if (fileToRestore.value != null) {
        // Restore shows the file name and, unlike delete, shows no toast after the ViewModel call.
        RestorePrivateFileTipDialog(
            fileName = fileToRestore.value?.name ?: "",
            onDismiss = { fileToRestore.value = null },
            onConfirm = {
                viewModel.restorePrivateFile(fileToRestore.value!!)
                fileToRestore.value = null
            }
        )
    }
    
    // 广告列表加载中时显示加载指示
    if (isLoadPrivateFileAdList) {
        // While ads load, this spinner column stands in for the grid and the import button.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 0.dp, vertical = 40.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CircularProgressIndicator(
                modifier = Modifier.size(60.dp),
                color = Color(0xFF823EEF),
                strokeWidth = 4.dp
            )

            Spacer(Modifier.height(16.dp))

            Text(
                text = "加载中...",
                color = Color(0x99FFFFFF),
                fontSize = 14.sp
            )
        }
    } else {
        // The list area and the empty state both take weight 1f, so the import button stays at the
        // bottom in either case.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            if (files.isEmpty()) {
                // 空状态
                AppNoData(
                    text = "暂无私密视频",
                    modifier = Modifier.weight(1f)
                )
            } else {
                // 非广告文件列表 - 用于计算播放索引
                val videoList = remember(files) {
                    // Playback uses indices into this ad-free list; remembering it keyed on files
                    // recomputes it only when a new list arrives.
                    files.filter { it.type != FileType.AD }
                }

                // Filling the weighted space lets the grid scroll inside it instead of pushing the
                // button off screen.
                Box(modifier = Modifier.weight(1f).fillMaxWidth(),
                    contentAlignment = Alignment.TopStart
                ) {
                    // 列表 - 双列 Grid
                    LazyVerticalGrid(
                        columns = GridCells.Fixed(2),

                        modifier = Modifier
                            .fillMaxSize()
                            .padding(horizontal = playFileListHorizontalPadding, vertical = 0.dp),
                        contentPadding = PaddingValues(top = 5.dp, bottom = 5.dp),
                        verticalArrangement = Arrangement.spacedBy(15.dp),
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                    ) {
                        // The grid walks the full list, ads included, so ads take rows in the same
                        // order the ViewModel emits them.
                        items(
                            count = files.size,
                            // key：AD 用 "ad_<id>" 格式，其他用 path
                            key = { index ->
                                if (files[index].type == FileType.AD) {
                                    "ad_${files[index].id}"
                                } else {
                                    // Keys must be unique in a lazy grid, so non-ad paths must not
                                    // repeat, and the "ad_" prefix keeps an ad id from matching a
                                    // path.
                                    files[index].path
                                }
                            },
                            span = { index ->
                                if (files[index].type == FileType.AD) {
                                    // With two fixed columns, a span of 2 takes a whole row; for
                                    // example, [video, ad, video] puts the first video alone on
                                    // row one, the ad on row two and the last video on row three.
                                    GridItemSpan(2)  // AD 占两列（全宽）
                                } else {
                                    GridItemSpan(1)
                                }
                            }
                        ) { index ->
                            val currentFile = files[index]
                            // The ad view takes the entry's name as its slot key, so for ads that
                            // field carries the slot rather than a file name.
                            if (currentFile.type == FileType.AD) {
                                // 信息流广告 - 横跨两列
                                AdFeedView(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .height(150.dp),
                                    slotKey = currentFile.name
                                )
                            } else {
                                // The delete and restore callbacks only set state; the dialogs
                                // above do the work.
                                PrivateVideoCardItem(
                                    data = currentFile,
                                    onDelete = {
                                        fileToDelete.value = it
                                    },
                                    onRestore = {
                                        fileToRestore.value = it
                                    },
                                    onClick = {
                                        // 按 videoList 中的索引播放
                                        val videoIndex = videoList.indexOf(currentFile)
                                        viewModel.playFile(videoIndex, videoList)
                                        navController.toPlayerScreen()
                                    }
                                )
                            }
                        }
                    }
                }
                
            }
            // Spacers of 5dp on both sides keep the import button off the list and the screen
            // edge.
            Spacer(Modifier.height(5.dp))
            // 底部导入按钮
            AppBtnView(
                text = "立即导入",
                iconRes = R.drawable.ic_import,
                horizontalPadding = playFileListHorizontalPadding,
                onClick = {
                    navController.navigate("play_video_local_file_list")
                }
            )
            // Same 5dp gap as above the button.
            Spacer(Modifier.height(5.dp))
        }
    }
}

/**
 * 私密视频卡片项
 */
@Composable
internal fun PrivateVideoCardItem(
    data: FileData,
    onDelete: (FileData) -> Unit,
    onRestore: (FileData) -> Unit,
    onClick: () -> Unit
) {
    // The image request builder needs a Context to load the thumbnail.
    val context = LocalContext.current
    // Each card keeps its own menu flag, so opening one card's menu does not affect the others.
    var showMenu by remember { mutableStateOf(false) }

    // For VIDEO files, Coil's video frame decoder pulls a still frame from the file to use as the
    // thumbnail.
    val request = if (data.type== FileType.VIDEO) ImageRequest.Builder(context).apply {
        // The stored path is parsed as a Uri, so it must be a form Uri.parse accepts, such as a
        // content or file URI.
        data(Uri.parse(data.path))
        decoderFactory(VideoFrameDecoder.Factory())
    }.build() else ImageRequest.Builder(context).apply {
        // Other file types load through Coil's default decoders as plain images.
        data(Uri.parse(data.path))
    }.build()
    // A tap anywhere on the card plays the file; the corner button has its own clickable that
    // handles taps on it first.
    Column(
        modifier = Modifier
            .clickable(onClick = onClick)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The dark background shows around and behind the thumbnail while it loads or if it fails.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp)
                .background(Color.DarkGray),
            contentAlignment = Alignment.TopStart
        ) {
            // The aspect ratio is about 1.758 width to height, so a thumbnail 176dp wide is about
            // 100dp tall; the 14dp padding is applied inside that size.
            AsyncImage(
                modifier = Modifier
                    .fillMaxSize()
                    .aspectRatio(1f / 0.5688889f)
                    .padding(14.dp),
                model = request,
                contentDescription = null,
                contentScale = ContentScale.Crop,

            )
            // -------------------------------
            // 右上角按钮（居中）
            // -------------------------------
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(4.dp)
                    .size(25.dp)
                    .clip(CircleShape)
                    .background(Color.Black.copy(alpha = 0.5f), CircleShape)
                    .clickable { showMenu = true },
                contentAlignment = Alignment.Center
            ) {
                // The icon is drawn at 13dp, centred in the 25dp circular button.
                Image(
                    painter = painterResource(R.drawable.ic_more),
                    contentDescription = null,
                    modifier = Modifier.size(13.dp)
                )
            }

            // The x offset works out to -135dp, which shifts the menu left from its anchor; menu
            // actions pass the file to the page callbacks, and dismissing resets showMenu.
            PlayFileMenu(
                expanded = showMenu,
                fileData = data,
                offset = DpOffset((-(160-25)).dp,  0.dp),
                onRestoreClick = onRestore,
                onDeleteClick = onDelete,
                onDismissRequest = { showMenu = false }
            )
        }

        // A 6dp gap separates the thumbnail box from the title.
        Spacer(Modifier.height(6.dp))

        // Long names are cut to one line with an ellipsis so cards in the same row keep the same
        // height.
        Text(
            text = data.name,
            modifier = Modifier.fillMaxWidth(),
            style = TextStyle(
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium
            ),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )

        // A 1dp spacer keeps the size line close under the name.
        Spacer(Modifier.height(1.dp))

        // The raw byte count from fileSize is shown through formatFileSize in smaller, dimmer
        // text.
        Text(
            text = formatFileSize(data.fileSize),
            style = TextStyle(
                color = Color(0x80FFFFFF),
                fontSize = 10.sp
            ),
            maxLines = 1
        )
    }
}

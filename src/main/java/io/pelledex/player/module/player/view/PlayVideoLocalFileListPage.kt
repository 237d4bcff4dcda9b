/*
 * Shows the user's on-device videos as a selectable list and lets them import the chosen ones,
 * driven entirely by flows exposed by AppPlayerViewModel. The page picks one full-screen state in
 * priority order: ad-list loading, import in progress, general loading, empty, or the list with an
 * import button. Selection toggles, imports and delete-permission requests all go back to the view
 * model. A flow of intent senders from the view model triggers a system confirmation, and its
 * result is reported back before the list is reloaded. LocalVideoCardItem draws each non-ad row
 * with a thumbnail, name, size and selection icon.
 */
package io.pelledex.player.module.player.view

import android.net.Uri
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelStoreOwner
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.video.VideoFrameDecoder
import com.zallavia.adsdk.view.AdFeedView
import io.pelledex.player.R
import io.pelledex.player.base.ui.AppNoData
import io.pelledex.player.module.player.vm.AppPlayerViewModel
import io.pelledex.shared.base.ui.AppBtnView
import io.pelledex.shared.model.FileItem
import io.pelledex.shared.model.FileType
import navigation.LocalNavController
import org.koin.compose.viewmodel.koinViewModel
import state.LoadingState
import util.formatFileSize

/**
 * Collects the view model's state flows, hosts the import dialogs and the delete-permission
 * launcher, and branches between the loading, progress, empty and list layouts. The default view
 * model comes from the store of LocalContext, so the hosting context must be a ViewModelStoreOwner
 * or the cast throws ClassCastException. The instance is therefore tied to that context's store
 * rather than to a navigation entry.
 */
@Composable
fun PlayVideoLocalFileListPage(model: AppPlayerViewModel = koinViewModel(viewModelStoreOwner = LocalContext.current as ViewModelStoreOwner)) {
    // Each collectAsState read recomposes the page whenever its flow emits.
    val files by model.currentLocalFileList.collectAsState()
    val appState by model.appState.collectAsState()
    val isImportLocalFiles by model.isImporting.collectAsState()
    val importProgress by model.importProgress.collectAsState()
    val importResult by model.importResult.collectAsState()
    val selectedLocalFileList by model.selectedFileList.collectAsState()
    // Controls whether the import button can be pressed; the page never derives it from the
    // selection itself.
    val enableImport by model.enableImport.collectAsState()

    // Local flags for the two dialogs. remember keeps them across recompositions, but they reset
    // if the page leaves composition.
    var showImportDeleteExpiredDialog by remember {
        mutableStateOf(false)
    }
    var showImportDialog by remember {
        mutableStateOf(false)
    }

    val isLoadLocalFileAdList by model.isLoadLocalFileAdList.collectAsState()
    val navController = LocalNavController.current

    // Keyed on Unit, so the ad list is requested once when the page enters composition and again
    // only if it leaves and re-enters; nothing is released on dispose.
    DisposableEffect(Unit) {
        model.loadLocalFileAdList()
        onDispose { }
    }

    // The launcher exists only on Android R and above; on older versions it is null, and the
    // collector below drops every intent sender because it launches through a safe call. SDK_INT
    // is constant, so the remember-based call runs in the same position on every recomposition, as
    // Compose requires.
    val deleteMediaLauncher = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        rememberLauncherForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult()
        ) { result ->
            if (result.resultCode == android.app.Activity.RESULT_OK) {
                // 用户同意了删除媒体文件权限
                model.onDeleteMediaPermissionResult(true)
                // The result is reported before the reload is started, so the view model learns
                // the outcome first. The list is then fetched again in the view model's scope so
                // that deleted entries disappear.
                model.viewModelLunch {
                    model.getLocalFileList()
                }
            } else {
                // 用户拒绝了删除媒体文件权限
                model.onDeleteMediaPermissionResult(false)
            }
        }
    } else {
        null
    }

    // Collects intent-sender events for as long as the page stays composed and stops when it
    // leaves. Each emission is wrapped into a request and handed to the launcher, whose result
    // callback above completes the round trip.
    LaunchedEffect(Unit) {
        model.deleteMediaIntentSenderEvent.collect { intentSender ->
            // 创建 IntentSenderRequest
            val intentSenderRequest = IntentSenderRequest.Builder(intentSender)
                .build()
            deleteMediaLauncher?.launch(intentSenderRequest)
        }
    }

    // Remembered constant inserted into the loading caption further down.
    val fileNameText = remember { "视频" }

    // The callbacks are, in order, dismiss and two import choices. Each closes the dialog first,
    // and the two import choices call importSelectedFiles with true and false respectively.
    if (showImportDialog) {
        FileImportTipDialog(
            selectedLocalFileList,
            {
                showImportDialog = false
            }, {
                showImportDialog = false
                model.importSelectedFiles(true)
            }, {
                showImportDialog = false
                model.importSelectedFiles(false)
            })
    }
    if (showImportDeleteExpiredDialog) {
        DeleteSoucreFileTipDialog(
            selectedLocalFileList,
            onDismiss = {
                showImportDeleteExpiredDialog = false
            },
            onConfirm = {
                showImportDeleteExpiredDialog = false
                model.importSelectedFiles(true)
            })
    }
    // The dialogs above are composed outside this branch, so they can still appear while the ad
    // list loads and the rest of the page is a centred spinner.
    if (isLoadLocalFileAdList) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(vertical = 40.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center// 纵向居中
        ) {
            CircularProgressIndicator(
                modifier = Modifier.size(60.dp), // 设置加载指示器大小
                color = Color(0xFF823EEF), // 设置加载指示器颜色
                strokeWidth = 4.dp // 设置线条宽度
            )
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = "加载中...",
                color = Color(0x99FFFFFF),
                fontSize = 14.sp
            )
        }
    } else {
        // Local alias so the key lambda and the item content read the same list snapshot within
        // one composition.
        @Suppress("NAME_SHADOWING") val localFileList = files
        fun onItemClick(position: Int) {
            model.viewModelLunch {
            }
        }

        // Branches are checked in order: an import in progress hides the list entirely, then
        // LoadingState shows a spinner, then an empty list shows the no-data view, and only
        // otherwise do the list and import button appear. The import result dialog is composed
        // before these branches, so it can appear over any of them.
        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // 导入结果提示
            importResult?.let { result ->
                AlertDialog(
                    onDismissRequest = { model.clearImportResult() },
                    confirmButton = {
                        TextButton(onClick = { model.clearImportResult() }) {
                            // Both this button and onDismissRequest call clearImportResult, so the
                            // dialog stays up until the result is cleared. The text always shows
                            // the success count and adds the failure clause only when failCount is
                            // above zero. For example, 5 and 0 give only the success sentence,
                            // while 5 and 2 also append the failure count.
                            videoConfirmButtonContent(this)
                        }
                    },
                    title = {
                        videoImportDoneContent()
                    },
                    text = {
                        Text(
                            "成功导入 ${result.successCount} 个文件" +
                                    if (result.failCount > 0) "，${result.failCount} 个失败" else "",
                            color = Color.White.copy(alpha = 0.8f)
                        )
                    },
                    containerColor = Color(0xFF2A1A4D)
                )
            }

            // A dark overlay covers the whole column while importing. While importProgress is
            // null, only the spinning indicator is drawn.
            if (isImportLocalFiles) {
                // 显示导入进度
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color(0xCC000000)),
                    contentAlignment = Alignment.Center
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 40.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // 圆形进度指示器
                        Box(
                            contentAlignment = Alignment.Center
                        ) {
                            // With no progress value this indicator spins indefinitely, and the
                            // percentage text is stacked on top of it in the same Box.
                            CircularProgressIndicator(
                                modifier = Modifier.size(80.dp),
                                color = Color(0xFFB64EFF),
                                strokeWidth = 6.dp,
                                strokeCap = StrokeCap.Round
                            )
                            // percent is treated as a fraction of 1. Multiplying by 100 and
                            // truncating with toInt turns 0.456 into 45%, and any value just below
                            // 1 shows 99% rather than 100%.
                            importProgress?.let { progress ->
                                Text(
                                    text = "${(progress.percent * 100).toInt()}%",
                                    color = Color.White,
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.Bold
                                )
                            }
                        }
                        Spacer(modifier = Modifier.size(20.dp))
                        // The counter, the bar and the file name appear only once a progress
                        // object exists. The bar and the percentage share progress.percent, which
                        // is not recomputed here from current and total.
                        importProgress?.let { progress ->
                            Text(
                                text = "正在导入 ${progress.current} / ${progress.total}",
                                color = Color.White,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Medium
                            )
                            Spacer(modifier = Modifier.height(12.dp))
                            // 线性进度条
                            LinearProgressIndicator(
                                progress = { progress.percent },
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(6.dp)
                                    .clip(RoundedCornerShape(3.dp)),
                                color = Color(0xFFB64EFF),
                                trackColor = Color.White.copy(alpha = 0.2f),
                                strokeCap = StrokeCap.Round
                            )
                            Spacer(modifier = Modifier.height(10.dp))
                            // The file-name line is left out when the name is empty, and long
                            // names are cut to one line with an ellipsis.
                            if (progress.currentFileName.isNotEmpty()) {
                                Text(
                                    text = progress.currentFileName,
                                    color = Color.White.copy(alpha = 0.6f),
                                    fontSize = 12.sp,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                    modifier = Modifier.fillMaxWidth()
                                )
                            }
                        }
                    }
                }
            } else {
                // The comparison is against the LoadingState object itself, so any other app state
                // falls through to the empty-or-list branch.
                if (appState == LoadingState) {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(16.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Column(
                            modifier = Modifier
                                .fillMaxSize(),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // A height of 60 dp with aspect ratio 1 gives a square 60 by 60 dp
                            // indicator.
                            CircularProgressIndicator(
                                modifier = Modifier
                                    .height(60.dp)
                                    .aspectRatio(1f), // 设置加载指示器大小
                                color = Color(0xFFB64EFF), // 设置加载指示器颜色
                                strokeWidth = 4.dp // 设置线条宽度
                            )
                            Spacer(modifier = Modifier.height(16.dp))
                            Text(
                                text = "正在加载$fileNameText" + "列表...",
                                color = Color.Gray,
                                fontSize = 14.sp
                            )
                        }
                    }
                } else {
                    // weight(1f) is available here because this sits inside the Column scope; it
                    // stretches the no-data view over the remaining height.
                    if (localFileList.isEmpty()) {
                        AppNoData(
                            "暂无本地视频",
                            Modifier
                                .fillMaxSize()
                                .weight(1f)
                        )
                    } else {
                        // weight(1f) gives the list all the height not used by the import button
                        // and spacer below it. The button therefore stays at the bottom while the
                        // list scrolls.
                        LazyColumn(
                            modifier = Modifier
                                .fillMaxSize()
                                .weight(1f),
                            // 确保 LazyColumn 占据剩余空间
                            contentPadding = PaddingValues(horizontal = playFileListHorizontalPadding),
                            verticalArrangement = Arrangement.spacedBy(15.dp)
                        ) {
                            // Each key is the pair of uri and name, and Compose requires keys to
                            // be unique within the list, so two entries sharing both values would
                            // make the list throw. Stable keys keep each row's state attached to
                            // its item when entries are inserted or reordered.
                            items(
                                localFileList.size,
                                key = { index ->
                                    val item = localFileList[index]
                                    (item.uri to item.name)
                                }
                            ) { position ->
                                val item = localFileList[position]
                                // Entries of type AD are mixed into the same list and drawn as a
                                // fixed 150 dp ad view that receives the item's name. Every other
                                // type uses the video card.
                                if (item.type == FileType.AD) {
                                    AdFeedView(
                                        Modifier
                                            .fillMaxWidth()
                                            .height(150.dp)
                                            .clip(RoundedCornerShape(8.dp)),
                                        item.name
                                    )
                                } else {
                                    LocalVideoCardItem(
                                        model = model,
                                        item = item,
                                        onClick = {
                                            onItemClick(position)
                                        }
                                    )
                                }
                            }
                        }
                        // Pressing the button opens the import dialog rather than importing
                        // directly, and the view model's enableImport flag decides whether the
                        // press is accepted.
                        AppBtnView(
                            "导入",
                            horizontalPadding = playFileListHorizontalPadding,
                            enabled = enableImport
                        ) {
                            showImportDialog = true
                        }

                        Spacer(modifier = Modifier.height(5.dp))
                    }
                }
            }
        }
    }
}


/**
 * Draws one file row: a cropped 100 by 56 dp thumbnail, the name and formatted size, and an icon
 * that toggles the item's selection through the view model. A tap anywhere else on the row runs
 * onClick.
 */
@Composable
private fun LocalVideoCardItem(
    model: AppPlayerViewModel,
    item: FileItem,
    onClick: () -> Unit
) {
    val context = LocalContext.current
    // Both branches parse the item's uri string, but only VIDEO items add VideoFrameDecoder so
    // that Coil draws a frame taken from the video. The request is rebuilt on every recomposition
    // of this row.
    val imageRequest = if (item.type == FileType.VIDEO) {
        ImageRequest.Builder(context)
            .data(Uri.parse(item.uri))
            .decoderFactory(VideoFrameDecoder.Factory())
            .build()
    } else {
        ImageRequest.Builder(context)
            .data(Uri.parse(item.uri))
            .build()
    }
    // The row-wide clickable covers the thumbnail and text, while the selection box at the end has
    // its own handler.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick),
        verticalAlignment = Alignment.Top
    ) {
        // Crop fills the fixed box and trims whatever part of the frame overflows it.
        AsyncImage(
            model = imageRequest,
            contentDescription = null,
            modifier = Modifier
                .size(100.dp, 56.dp)
                .clip(RoundedCornerShape(8.dp)),
            contentScale = ContentScale.Crop
        )
        Spacer(Modifier.width(10.dp))
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = item.name,
                modifier = Modifier.fillMaxWidth(),
                style = TextStyle(
                    color = Color.White,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Spacer(Modifier.width(1.dp))
            Text(
                text = formatFileSize(item.sizeBytes),
                style = TextStyle(
                    color = Color(0x80FFFFFF),
                    fontSize = 11.sp
                ),
                maxLines = 1
            )
        }
        // 切换选中状态
        Box(
            modifier = Modifier
                .clickable { model.updateCurrentLocalFileSelection(item, !item.isSelected) }
                .padding(start = 5.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // The icon's enclosing Box has its own clickable, so taps on it toggle selection
            // instead of reaching the row's onClick. The Box passes the negation of the current
            // flag, and the icon switches only after the view model emits an updated item.
            Image(
                painter = painterResource(
                    if (!item.isSelected) R.drawable.ic_item_unselected
                    else R.drawable.ic_item_selected
                ),
                contentDescription = null,
                modifier = Modifier.size(22.dp)
            )
        }
    }
}

/*
 * Shows the user's local photos in a three-column grid with full-width ad rows mixed in, lets the
 * user tick photos to import, and opens a tapped photo in the photo viewer. The page collects
 * several view-model flows (file list, loading state, ad loading, import flags, progress, result,
 * selection) and draws one of three states from them. The card item holds no state of its own and
 * sends taps and selection toggles back to the same view model. On entry the page asks for the
 * photo list and the ads, and it clears the ads when it leaves. On Android 11 and later it also
 * starts a system delete-media request whenever the view model emits an intent sender, then
 * reports the user's answer back.
 */
package io.pelledex.player.module.player.view

import android.annotation.SuppressLint
import android.content.IntentSender
import android.net.Uri
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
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
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelStoreOwner
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import com.zallavia.adsdk.view.AdFeedView
import io.pelledex.player.R
import io.pelledex.player.base.ui.AppNoData
import io.pelledex.player.module.player.vm.AppPlayerViewModel
import io.pelledex.player.nav.toPhotoScreen
import io.pelledex.shared.base.ui.AppBtnView
import io.pelledex.shared.ext.toFileData
import io.pelledex.shared.model.FileItem
import io.pelledex.shared.model.FileType
import io.pelledex.shared.module.player.model.PlayFileType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import navigation.LocalNavController
import org.koin.androidx.compose.koinViewModel
import state.LoadingState

/**
 * Draws one square photo tile. A tap on the tile runs onClick, and a tap on the corner badge
 * toggles selection in the view model.
 */
@Composable
private fun LocalPhotoCardItem(
    model: AppPlayerViewModel,
    item: FileItem,
    onClick: () -> Unit,
) {

    val mContext = LocalContext.current

    // The request is built again on every recomposition from the item's uri string. Only the
    // parsed Uri is set on it, so Coil uses its default size and caching.
    val imageLoader = ImageRequest.Builder(mContext)
        .data(Uri.parse(item.uri))
        .build()

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1f)
            .clickable {
                // Opening the photo is left to the caller. The page needs its own play index,
                // worked out against the ad-free list.
                onClick()
            }

    ) {
        AsyncImage(
            model = imageLoader,
            contentDescription = null,
            modifier = Modifier
                .matchParentSize()
                .clip(RoundedCornerShape(8.dp)),
            contentScale = ContentScale.Crop
        )
        // This inner clickable sits on top of the outer tile, so taps on the badge toggle
        // selection and do not open the photo.
        Box(
            modifier = Modifier
                .clickable {
                    // The negated current flag is sent. The icon below reads item.isSelected, so
                    // it changes only after the collected list delivers an updated item.
                    model.updateCurrentLocalFileSelection(item,!item.isSelected)
                }
                .align(Alignment.TopEnd)
                .padding(start = 5.dp)
        ) {
            Image(
                painter = painterResource(
                    if (!item.isSelected)
                        R.drawable.ic_item_unselected
                    else
                        R.drawable.ic_item_selected
                ),
                contentDescription = null,
                modifier = Modifier.size(22.dp)
            )
        }
    }
}
/**
 * NewApi is suppressed here because the API 30 calls below are guarded by explicit SDK_INT checks.
 * The default model casts LocalContext to ViewModelStoreOwner, so the page must be hosted in such
 * a context or the cast throws.
 */
@SuppressLint("NewApi")
@Composable
fun PlayPhotoLocalFileListPage(
    model: AppPlayerViewModel = koinViewModel(viewModelStoreOwner = LocalContext.current as ViewModelStoreOwner)
) {
    // Each collectAsState call turns a view-model flow into Compose state, so any emission
    // recomposes the page.
    val currentLocalFileList by model.currentLocalFileList.collectAsState()
    val state by model.appState.collectAsState()
    val isLoadAd by model.isLoadLocalFileAdList.collectAsState()
    val importing by model.isImporting.collectAsState()
    val importProgress by model.importProgress.collectAsState()
    val importResult by model.importResult.collectAsState()
    val selectedFiles by model.selectedFileList.collectAsState()
    val enableImport by model.enableImport.collectAsState()

    // 过滤掉广告后的文件列表
    val photoList = remember(currentLocalFileList) {
        // The ad-free list sets the play order. For [p0, p1, AD, p2], tapping p2 is grid index 3
        // but play index 2.
        currentLocalFileList.filter { it.type != FileType.AD }
    }

    // 加载本地照片与广告列表，离开时清除广告列表
    DisposableEffect(Unit) {
        // Keyed on Unit, this runs once each time the page enters composition, not on every
        // recomposition.
        model.loadFilesByType(PlayFileType.PRIVATE_PHOTO)
        model.loadLocalFileAdList(6)
        onDispose {
            // Ads are dropped on leaving, so they are fetched again the next time the page is
            // shown.
            model.clearLocalFileAdList()
        }
    }
    //文件导入提示
    var importTip by remember { mutableStateOf(false) }
    //删除源文件提示
    var deleteTip by remember { mutableStateOf(false) }
    val navcontroller = LocalNavController.current
    
    //删除媒体提示
    val deleteMediaLauncher = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        // The SDK check gives the same result for the whole process, so this remember call is
        // either always present or always absent, which keeps composition order stable.
        rememberLauncherForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == android.app.Activity.RESULT_OK) {
                // After the user approves, the view model is told and the local list is reloaded
                // inside its own coroutine scope.
                model.onDeleteMediaPermissionResult(true)
                model.viewModelLunch {
                    model.getLocalFileList()
                }
            } else {
                model.onDeleteMediaPermissionResult(false)
            }
        }
    } else {
        null
    }

    LaunchedEffect(Unit) {
        // The collection lasts as long as the page's composition. The type check and the SDK check
        // together skip launching on older devices, where the launcher is null.
        model.deleteMediaIntentSenderEvent.collect { intentSender ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && intentSender is IntentSender) {
                val request = IntentSenderRequest.Builder(intentSender).build()
                deleteMediaLauncher?.launch(request)
            }
        }
    }

    // The text is inserted into the loading message below.
    val typeName = remember { "相册" }

    //文件导入详细提示弹窗
    if (importTip) {
        // Confirm passes true and cancel passes false to importSelectedFiles. Dismissing only
        // closes the dialog and imports nothing.
        FileImportTipDialog(
            fileList = selectedFiles,
            onDismiss = {importTip = false},
            onConfirm = {
                importTip = false
                model.importSelectedFiles(true)
            },
            onCancel = {
                importTip = false
                model.importSelectedFiles(false)
            }
        )
    }


    if (deleteTip) {
        // Confirming this dialog starts the import with true, the same as confirming the import
        // tip.
        DeleteSoucreFileTipDialog(
            fileList = selectedFiles,
            onDismiss = {
                deleteTip = false
            },
            onConfirm = {
                deleteTip = false
                model.importSelectedFiles(true)
            }
        )

    }
    // The result dialog is composed before the three exclusive branches, so it can show over any
    // of them. Branch priority is import overlay first, then the loading spinner (state or ads),
    // then the content.
    Column(
        modifier = Modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        //导入结果弹窗
        importResult?.let { result ->
            AlertDialog(
                onDismissRequest = { model.clearImportResult() },
                confirmButton = {
                    TextButton(onClick = { model.clearImportResult() }) { confirmButtonContent(this) }
                },
                title = {
                    importDoneContent()
                },
                containerColor = Color(0xFF2A1A4D),
                text = {
                    Text(
                        text = "成功导入 ${result.successCount} 个文件${if (result.failCount > 0) "，${result.failCount} 个失败" else ""}",
                        color = Color.White.copy(alpha = 0.8f)
                    )
                },

            )
        }
        //导入进度遮罩
        if (importing) {
            // The dimmed overlay fills the column, which hides the grid and the import button
            // while an import runs.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color(0xCC000000)),
                contentAlignment = Alignment.Center
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 40.dp)
                ) {
                    Box(
                        contentAlignment = Alignment.Center
                    ) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(80.dp),
                            color = Color(0xFFB64EFF),
                            strokeWidth = 6.dp,
                            strokeCap = androidx.compose.ui.graphics.StrokeCap.Round,
                        )
                        // percent is treated as a fraction and truncated. For example, 0.456 × 100
                        // = 45.6, shown as "45%".
                        importProgress?.let { progress ->
                            Text(
                                text = "${(progress.percent * 100).toInt()}%",
                                color = Color.White,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Bold,
                            )
                        }
                    }

                    Spacer(Modifier.height(20.dp))

                    // All progress text, the bar and the file name are drawn only once a progress
                    // value exists. Before that, only the spinner shows.
                    importProgress?.let { progress ->
                        Text(
                            text = "正在导入 ${progress.current} / ${progress.total}",
                            color = Color.White,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Medium,
                        )

                        Spacer(Modifier.height(12.dp))

                        // The progress is given as a lambda, so the bar reads the value at draw
                        // time.
                        LinearProgressIndicator(
                            progress = { progress.percent },
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(6.dp)
                                .clip(RoundedCornerShape(3.dp)),
                            color = Color(0xFFB64EFF),
                            trackColor = Color.White.copy(alpha = 0.2f),
                            strokeCap = androidx.compose.ui.graphics.StrokeCap.Round,
                        )

                        Spacer(Modifier.height(10.dp))

                        // An empty name is skipped, so no blank line is drawn.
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
        } else if (state == LoadingState || isLoadAd) {
            // This spinner also shows while only the ads are loading, so the grid waits for both.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(16.dp),
                contentAlignment = Alignment.Center
            ) {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier
                            .height(60.dp)
                            .aspectRatio(1f),
                        color = Color(0xFFB64EFF),
                        strokeWidth = 4.dp
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    Text(
                        text = "正在加载${typeName}列表...",
                        color = Color.Gray,
                        fontSize = 14.sp
                    )
                }
            }
        } else {
            // The check is on the full list, ads included. A list holding only ads goes to the
            // grid, not the empty view.
            if (currentLocalFileList.isEmpty()) {
                AppNoData(
                    text = "暂无本地照片",
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                )
            } else {
                // weight(1f) lets the grid take the space left over after the button below.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(3),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalArrangement = Arrangement.spacedBy(15.dp),
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .padding(horizontal = playFileListHorizontalPadding),
                    contentPadding = PaddingValues(top = 5.dp, bottom = 5.dp)
                ) {
                    // Ads span all 3 columns and photos span 1. Keys must be unique within the
                    // grid, so two photos with the same uri or two ads with the same name would
                    // clash. The "ad_" prefix keeps ad keys apart from photo uris.
                    items(
                        count = currentLocalFileList.size,
                        span = { index -> if (currentLocalFileList[index].type == FileType.AD)
                            GridItemSpan(3) else GridItemSpan(1) },
                        key = { index ->
                            val item = currentLocalFileList[index]
                            if(item.type == FileType.AD) "ad_${item.name}"
                            else item.uri
                        }
                    ){index ->
                        val item = currentLocalFileList[index]
                        if(item.type == FileType.AD) {
                            // The item's name is the second positional argument to the ad view.
                            AdFeedView(
                                modifier = Modifier.fillMaxWidth().height(150.dp).clip(RoundedCornerShape(8.dp)),
                                item.name
                            )
                        }else{
                            // indexOf compares with equals and returns the first match. If two
                            // photo entries are equal, both tiles play from the earlier one's
                            // position.
                            val playIndex = photoList.indexOf(item)
                            // 普通卡片
                            LocalPhotoCardItem(model = model,item = item,onClick = {
                                model.viewModelLunch {
                                    // The whole photo list is converted on each tap, inside the
                                    // view model's coroutine.
                                    val fileItems = photoList.map { FileItem -> FileItem.toFileData() }.toList()
                                    // Starting playback and navigating are moved to the main
                                    // thread, after the list is built.
                                    withContext(Dispatchers.Main) {
                                        model.playFile(playIndex,fileItems)
                                        navcontroller.toPhotoScreen()
                                    }
                                }
                            })
                        }
                    }
                    // A full-width trailing spacer adds bottom room, using the horizontal padding
                    // value as its height.
                    item(span = { GridItemSpan(3) }) {
                        Spacer(modifier = Modifier.height(playFileListHorizontalPadding))
                    }
                }
                //底部功能按钮
                AppBtnView(
                    text = "导入",
                    horizontalPadding = playFileListHorizontalPadding,
                    enabled = enableImport
                ) {
                    // The button only opens the tip dialog. The import itself starts from that
                    // dialog's buttons.
                    importTip = true
                }
                // A small gap keeps the button off the bottom edge.
                Spacer(modifier = Modifier.height(5.dp))
            }
        }
    }

}

/*
 * The file list and the ad-loading flag are read from AppPlayerViewModel flows. The ad entries are
 * requested when the page enters composition and cleared when it leaves. Two nullable states hold
 * the file waiting for a delete or restore confirmation, and setting one shows its dialog.
 * Playback works on the list without ads, while the grid shows both kinds of entries.
 */
package io.pelledex.player.module.player.view

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelStoreOwner
import app.util.showToast
import com.zallavia.adsdk.view.AdFeedView
import io.pelledex.player.R
import io.pelledex.player.base.ui.AppNoData
import io.pelledex.player.module.player.vm.AppPlayerViewModel
import io.pelledex.player.nav.toPhotoScreen
import io.pelledex.shared.base.ui.AppBtnView
import io.pelledex.shared.model.FileType
import io.pelledex.shared.module.player.model.FileData
import navigation.LocalNavController
import org.koin.compose.viewmodel.koinViewModel

/**
 * 私密相册页：双列网格混排信息流广告，点击查看大图，菜单恢复/删除，底部导入本地照片
 */
@SuppressLint("ContextCastToActivity")
@Composable
fun PlayPhotoPrivateFileListPage(
    viewModel: AppPlayerViewModel = koinViewModel(viewModelStoreOwner = LocalContext.current as ViewModelStoreOwner)
) {
    val files by viewModel.currentPrivateFileList.collectAsState()
    val isLoadAd by viewModel.isLoadPrivateFileAdList.collectAsState()
    // Non-null while the delete dialog is open. Both dialog buttons reset it to null, which hides
    // the dialog.
    var fileToDelete by remember { mutableStateOf<FileData?>(null) }
    var fileToRestore by remember { mutableStateOf<FileData?>(null) }
    val navController = LocalNavController.current

    // Keyed on Unit, so the load runs once per entry into composition and the clear runs once when
    // the page leaves, not on recomposition.
    DisposableEffect(Unit) {
        viewModel.loadPrivateFileAdList()
        onDispose { viewModel.clearPrivateFileAdList() }
    }

    // The toast is shown right after calling the view model, without waiting for a result.
    fileToDelete?.let { file ->
        DeletePrivateFileTipDialog(onDismiss = { fileToDelete = null }, onConfirm = {
            viewModel.deletePrivateFile(file)
            showToast("删除文件成功")
            fileToDelete = null
        })
    }
    fileToRestore?.let { file ->
        RestorePrivateFileTipDialog(fileName = file.name, onDismiss = { fileToRestore = null }, onConfirm = {
            viewModel.restorePrivateFile(file)
            fileToRestore = null
        })
    }

    // The list with ads filtered out is rebuilt only when files changes.
    Column(modifier = Modifier.fillMaxSize()) {
        // 播放列表不含广告
        val photoList = remember(files) { files.filter { it.type != FileType.AD } }
        when {
            // While the flag is true the spinner replaces the grid even if files has entries.
            // weight(1f) keeps the import button at the bottom.
            isLoadAd -> Box(Modifier.weight(1f).fillMaxWidth(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = Color(0xFF823EEF))
            }
            // The empty check counts ad entries too, so a list holding only ads still shows the
            // grid.
            files.isEmpty() -> AppNoData(text = "暂无私密照片", modifier = Modifier.weight(1f))
            else -> LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                modifier = Modifier.weight(1f).padding(horizontal = playFileListHorizontalPadding),
                contentPadding = PaddingValues(vertical = 5.dp),
                verticalArrangement = Arrangement.spacedBy(15.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // Keys must be unique in a lazy grid: ads use "ad_" plus their id and photos use
                // their path, so two photos with one path would clash. An ad spans both columns.
                // For [photo, ad, photo], the ad does not fit beside the first photo, so it takes
                // the next row alone and the last photo starts a third row.
                items(
                    count = files.size,
                    key = { if (files[it].type == FileType.AD) "ad_${files[it].id}" else files[it].path },
                    span = { GridItemSpan(if (files[it].type == FileType.AD) 2 else 1) },
                ) { index ->
                    val file = files[index]
                    if (file.type == FileType.AD) {
                        // Takes the full row at a fixed 150dp. The entry's name is passed to
                        // AdFeedView.
                        AdFeedView(Modifier.fillMaxWidth().height(150.dp), file.name)
                    } else {
                        // The index is taken in photoList, not files, so ads do not shift it. For
                        // [A, ad, B], tapping B plays index 1 of [A, B]. The playlist is set
                        // before navigating.
                        PrivateVideoCardItem(
                            data = file,
                            onDelete = { fileToDelete = it },
                            onRestore = { fileToRestore = it },
                            onClick = {
                                viewModel.playFile(photoList.indexOf(file), photoList)
                                navController.toPhotoScreen()
                            },
                        )
                    }
                }
            }
        }
        Spacer(Modifier.height(5.dp))
        // Navigates by the route string to the local file list.
        AppBtnView(
            text = "立即导入",
            iconRes = R.drawable.ic_import,
            horizontalPadding = playFileListHorizontalPadding,
            onClick = { navController.navigate("play_photo_local_file_list") },
        )
        Spacer(Modifier.height(5.dp))
    }
}

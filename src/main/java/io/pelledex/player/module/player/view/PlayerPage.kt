/*
 * Builds the player module's home page: a header image, a title, and one section per file
 * category, each with a header row and a three-column preview grid of thumbnails. PlayerPage reads
 * permission flags and a list of category StateFlows from AppPlayerViewModel, and passes each
 * collected category to ItemWidget, which draws a SectionHeader and a GridRow. Tapping a header
 * opens that category's full list. A tap on a thumbnail is passed back up to PlayerPage, which
 * calls model.playFile and then goes to the video or photo screen depending on the file type.
 * Permission dialogs and a request button appear according to the view model's flags.
 */
package io.pelledex.player.module.player.view

import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.video.VideoFrameDecoder
import navigation.LocalNavController
import app.ui.AppPage
import app.ui.statusBarHeightDp
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelStoreOwner
import io.pelledex.player.R
import io.pelledex.player.module.player.vm.AppPlayerViewModel
import io.pelledex.player.nav.toPhotoScreen
import io.pelledex.player.nav.toPlayFileListScreen
import io.pelledex.player.nav.toPlayerScreen
import io.pelledex.shared.ext.getString
import io.pelledex.shared.model.FileType
import io.pelledex.shared.module.player.model.FileData
import io.pelledex.shared.module.player.model.PlayFileType
import io.pelledex.shared.module.player.model.PlayFileTypeItem
import org.koin.compose.viewmodel.koinViewModel

/**
 * Shared by the column's side padding and the permission button, so both line up with the same
 * inset.
 */
private val horizontalPadding = 15.dp

@Composable
private fun GridRow(
    modifier: Modifier = Modifier,
    list: List<FileData>,
    columns: Int,
    onClick: (index: Int) -> Unit
) {
    // With nothing to show, the grid is replaced by centred hint text in a box that takes the same
    // modifier, so the section keeps its size.
    if (list.isEmpty()) {
        Box(
            modifier = modifier,
            contentAlignment = Alignment.Center
        ) {
            Text("暂无数据", style = TextStyle(Color(0x80FFFFFF), 14.sp))
        }
    } else {
        val spaceArr = Arrangement.spacedBy(12.dp)
        LazyVerticalGrid(
            modifier = modifier,
            columns = GridCells.Fixed(columns),
            verticalArrangement = spaceArr,
            horizontalArrangement = spaceArr,
            content = {
                fun getKey(index: Int): Any {
                    val data = list[index]
                    // The key joins name and path so each cell keeps its identity when the list
                    // changes; for example, name a.mp4 and path /x/a.mp4 give the key
                    // a.mp4/x/a.mp4.
                    return data.name + data.path
                }

                items(list.size, key = {
                    getKey(it)
                }) {
                    val fileData = list[it]
                    val fileType = fileData.type

                    // The path string is parsed as a URI for Coil, and video files get
                    // VideoFrameDecoder so a frame is decoded as the cover; every other type is
                    // loaded as a plain image.
                    val request = ImageRequest.Builder(LocalContext.current).apply {
                        data(Uri.parse(fileData.path))
                        if (fileType == FileType.VIDEO) {
                            decoderFactory(VideoFrameDecoder.Factory())
                        }
                    }.build()

                    val itemShape = RoundedCornerShape(14.dp)
                    // Running from Offset.Zero to Offset.Infinite stretches the gradient
                    // diagonally across the whole cell, whatever size the cell is.
                    val gradientBgBrush = Brush.linearGradient(
                        listOf(
                            Color(0xFFFFAFED),
                            Color(0xA1E6B3DD),
                            Color(0xFF432961)
                        ),
                        start = Offset.Zero,
                        end = Offset.Infinite
                    )
                    //封面
                    Box(
                        modifier = Modifier
                            .clickable { onClick(it) }
                            .aspectRatio(0.75F)
                            .clip(itemShape)
                            .background(gradientBgBrush)
                            .padding(1.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        // The image sits inside the box's 1dp padding, so the gradient behind it
                        // shows as a thin border. aspectRatio 0.75 makes each cell taller than it
                        // is wide: a cell 90dp wide is 120dp tall.
                        AsyncImage(
                            model = request,
                            contentDescription = null,
                            modifier = Modifier
                                .fillMaxSize()
                                .clip(itemShape),
                            contentScale = ContentScale.Crop,
                        )
                        // The play icon is drawn over the cover only for videos, centred by the
                        // box's alignment.
                        if (fileType == FileType.VIDEO) {
                            //播放
                            Image(
                                painter = painterResource(R.drawable.ic_item_player_play),
                                contentDescription = null,
                                modifier = Modifier.size(24.dp)
                            )
                        }
                    }
                }
            }
        )
    }
}

@Composable
private fun ItemWidget(
    item: PlayFileTypeItem,
    onClickItem: (index: Int, list: List<FileData>) -> Unit
) {
    val nav = LocalNavController.current
    // Tapping the header ignores the thumbnails and opens the list screen for this item's type.
    SectionHeader(
        title = item.name.getString(),
        type = item.type,
        onClick = {
            nav.toPlayFileListScreen(item.type)
        }
    )
    Spacer(modifier = Modifier.height(12.dp))
    // Shows at most the first three files, or placeholderList when there is no data. Because
    // take(3) keeps a prefix, a tapped index also points at the same file in item.data. When
    // placeholders are shown, item.data is empty, so PlayerPage's getOrNull returns null and the
    // tap does nothing.
    val list = if (item.data.isEmpty()) item.placeholderList else item.data.take(3)
    // The grid is given a fixed height because it sits inside PlayerPage's vertically scrolling
    // column, and a lazy grid measured with unbounded height in the same direction would fail.
    GridRow(
        modifier = Modifier
            .fillMaxWidth()
            .height(170.dp),
        list = list,
        columns = 3,
        onClick = {
            onClickItem(it, item.data)
        }
    )

    Spacer(modifier = Modifier.height(12.dp))
}

/**
 * By default the view model comes from LocalContext cast to ViewModelStoreOwner. It is therefore
 * scoped to that owner, and any other caller using the same owner gets the same instance.
 */
@Composable
fun PlayerPage(
    model: AppPlayerViewModel = koinViewModel(viewModelStoreOwner = LocalContext.current as ViewModelStoreOwner)
) {
    val showPermissionDialog by model.isShowingPermissionDialog.collectAsState()
    val hasPermission by model.hasPermission.collectAsState()
    val isPermanent by model.isPermissionPermanentlyDenied.collectAsState()

    val nav = LocalNavController.current
    // The list of category flows is read once and kept across recompositions; only the values
    // inside each flow drive updates.
    val types = remember { model.playFileTypeItems }
    // The dialog's first callback asks for permissions and its second hides the dialog through the
    // view model's flag.
    if (showPermissionDialog) {
        RequestPhotoAndVideoPermissionsDialog(
            { model.requestPermissions() },
            { model.updateShowingPermissionDialog(false) }
        )
    }
    // Shown while the view model reports a permanent denial; dismissing it clears that flag so the
    // dialog goes away.
    if (isPermanent) {
        PermissionGoToSettingsDialog { model.clearPermissionPermanentlyDenied() }
    }
    AppPage {
        // The header image is declared before the column, so it is emitted first and the column's
        // content is laid out on top of it.
        Image(
            painter = painterResource(R.mipmap.img_player_page_header_bg),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .height(326.dp),
            contentScale = ContentScale.Crop
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = horizontalPadding),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Pushes the content below the status bar, plus 16dp of extra space.
            Spacer(modifier = Modifier.height(16.dp + statusBarHeightDp()))//顶部状态bar

            Image(
                painter = painterResource(R.drawable.img_player_page_title),
                contentDescription = null,
                modifier = Modifier.height(44.dp)
            )
            Text("隐私安全加密，专属你的收藏夹", style = TextStyle(Color(0xB3F8E6FF), 14.sp))
            Spacer(modifier = Modifier.height(24.dp))
            // Each category flow is collected separately, so one category's update recomposes only
            // its own section. The tap handler looks up the tapped file first and stops if the
            // index is out of range. Otherwise it calls playFile with the index and the whole
            // list, then routes VIDEO files to the player screen and all other types to the photo
            // screen.
            types.forEach {
                ItemWidget(
                    item = it.collectAsState().value,
                    onClickItem = { index, list ->
                        val playFileData = list.getOrNull(index) ?: return@ItemWidget
                        model.playFile(index, list)
                        if (playFileData.type == FileType.VIDEO) {
                            nav.toPlayerScreen()
                        } else {
                            nav.toPhotoScreen()
                        }
                    }
                )
            }
        }
        // The request button is added only while permission is missing, after the scrolling column
        // in the same page.
        if (!hasPermission) {
            //请求权限按钮
            RequestPhotoAndVideoPermissionsBtn(
                horizontalPadding,
                model
            )
        }
    }
}

@Composable
private fun SectionHeader(
    title: String,
    type: PlayFileType,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // Padding comes before clickable, so the 12dp vertical margins are not part of the tappable
    // area.
    Row(
        modifier = modifier
            .padding(vertical = 12.dp)
            .clickable {
                onClick()
            }
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The when is an expression, so it must cover every PlayFileType; adding a new type will
        // not compile until it has an icon here.
        val iconId = when (type) {
            PlayFileType.PRIVATE_PHOTO -> R.mipmap.ic_item_private_photo
            PlayFileType.PRIVATE_VIDEO -> R.mipmap.ic_item_private_video
            PlayFileType.LOCAL_VIDEO -> R.mipmap.ic_item_local_video
        }
        Image(
            painter = painterResource(iconId),
            contentDescription = null,
            modifier = Modifier.size(20.dp)
        )

        Spacer(modifier = Modifier.width((3).dp))

        // Giving the title weight 1 pushes the trailing label and arrow to the end of the row.
        Text(
            title,
            style = TextStyle(
                Color(0xFFF8E6FF),
                17.sp,
                FontWeight.Black
            ),
            modifier = Modifier.weight(1f)
        )
        Text("更多", style = TextStyle(Color(0x80FFFFFF), 14.sp))
        Spacer(modifier = Modifier.width((3).dp))
        Image(
            painter = painterResource(R.drawable.ic_item_arrow_right),
            contentDescription = null,
            modifier = Modifier.size(8.dp)
        )
    }
}

/*
 * Shows the local photo list screen for files of the private photo type, driven by an
 * AppPlayerViewModel that Koin resolves with the current context as its store owner. When the
 * screen first enters composition it asks the view model to load files of that type. It then
 * watches the view model's all-selected flag to draw the select-all button in the top bar, and a
 * tap on that button calls toggleSelectAll. The list body comes from pageContent, which receives
 * the screen's content scope.
 */
package io.pelledex.player.module.player.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.AppBar
import app.ui.AppScreen
import androidx.lifecycle.ViewModelStoreOwner
import io.pelledex.player.R
import io.pelledex.player.module.player.vm.AppPlayerViewModel
import io.pelledex.shared.module.player.model.PlayFileType
import org.koin.androidx.compose.koinViewModel

/**
 * 本地相册界面
 */
@Composable
fun PlayPhotoLocalFileListScreen(
    model: AppPlayerViewModel = koinViewModel(viewModelStoreOwner = LocalContext.current as ViewModelStoreOwner)
){

    // The file type for this screen is fixed, and remember keeps one value across recompositions.
    val type = remember {
        PlayFileType.PRIVATE_PHOTO
    }

    // Keying the effect on Unit makes loading run once on entry, not on every recomposition, and
    // onDispose releases nothing.
    DisposableEffect(Unit){
        model.loadFilesByType(type)
        onDispose {  }
    }
    // Reading the flag as state recomposes the top bar whenever it changes, so the icon follows
    // each toggle.
    val isAllSelected by model.isAllSelected.collectAsState()

    AppScreen (
        topBar = {
            AppBar("本地相册",
                actions = {
                    Button(
                        onClick = {model.toggleSelectAll()},
                        colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent),
                        contentPadding = PaddingValues(15.dp, 6.dp)
                    ){
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.spacedBy(5.dp)
                        ) {
                            // The selected icon appears only while the flag is true, and the
                            // unselected icon appears otherwise.
                            Image(
                                painter = painterResource(
                                    if (!isAllSelected) R.drawable.ic_item_unselected else R.drawable.ic_item_selected
                                ),
                                contentDescription = null,
                                modifier = Modifier.size(22.dp)
                            )
                            Text(
                                text = "全选",
                                color = Color.White,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Medium
                            )
                        }
                    }
                }
            )
        },
        content = {
            pageContent(this)
        }
    )
}

/*
 * Shows a screen of local private videos. On first composition it asks the shared player view
 * model to load files of the PRIVATE_VIDEO type, then renders the page body through
 * videoPageContent inside AppScreen. The top bar holds a select-all button that calls
 * toggleSelectAll and redraws its icon from the view model's isAllSelected flow.
 */
package io.pelledex.player.module.player.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelStoreOwner
import app.ui.AppBar
import app.ui.AppScreen
import io.pelledex.player.R
import io.pelledex.player.module.player.vm.AppPlayerViewModel
import io.pelledex.shared.module.player.model.PlayFileType
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun PlayVideoLocalFileListScreen(
  vm: AppPlayerViewModel = koinViewModel(viewModelStoreOwner = LocalContext.current as ViewModelStoreOwner),
) {
  vm.isLoadLocalFileAdList.collectAsState()

  val currentPlayFileType = remember { PlayFileType.PRIVATE_VIDEO }
  // Keyed on Unit, the load runs once when the screen enters composition, not on each
  // recomposition; disposal has nothing to undo.
  DisposableEffect(Unit) {
    vm.loadFilesByType(currentPlayFileType)
    onDispose { }
  }
  // Reading this state makes the button icon recompose whenever the all-selected flag changes.
  val isSelected = vm.isAllSelected.collectAsState()
  // Passes the AppScreen BoxScope receiver along so the page body can use box alignment.
  val screenContent: @Composable BoxScope.() -> Unit = {
    videoPageContent(this)
  }

  AppScreen(
    topBar = {
      // 标题栏
      AppBar(
        title = "本地视频",
        actions = {

          // 全选按钮
          Button(
            onClick = { vm.toggleSelectAll() },
            contentPadding = PaddingValues(horizontal = 15.dp, vertical = 6.dp),
            colors = ButtonDefaults.buttonColors(
              containerColor = Color.Transparent,
            ),
          ) {

            Row(
              verticalAlignment = Alignment.CenterVertically,
              horizontalArrangement = Arrangement.spacedBy(5.dp)
            ) {
              // True shows the selected icon, false the unselected one.
              Image(
                painterResource(if (isSelected.value) R.drawable.ic_item_selected else R.drawable.ic_item_unselected),
                contentDescription = null,
                modifier = Modifier.size(22.dp)
              )
              Text(
                text = "全选",
                color = Color.White,
                fontSize = 16.sp, fontWeight = FontWeight.Medium
              )
            }
          }
        }
      )
    },
    content = screenContent
  )
}

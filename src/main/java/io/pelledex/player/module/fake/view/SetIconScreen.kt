/*
 * Renders a screen where the user picks one icon from the view model's appIcons list in a
 * three-column grid and applies it with a bottom button. A tap on a cell sends the cell's index to
 * selectIcon, so the selection lives in the view model and reaches the screen again through the
 * collected appIcons state. The confirm button calls confirmSetIcon. When isSwitchSuccess turns
 * true, a success dialog appears, and its callback starts a screen video ad through the hosting
 * MainActivity and resets the flag. The enableAd flow decides whether ads show around the grid.
 */
package io.pelledex.player.module.fake.view

import android.annotation.SuppressLint
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zallavia.adsdk.view.AdFeedPage
import io.pelledex.player.MainActivity
import io.pelledex.player.R
import io.pelledex.player.module.fake.model.AppIcon
import io.pelledex.player.module.fake.vm.AppSetIconViewModel
import io.pelledex.shared.base.ui.AppBtnView
import app.ui.AppScreen
import org.koin.compose.viewmodel.koinViewModel

/**
 * Draws one square tile, taking its selection look only from icon.isSelected and leaving the click
 * action to the caller.
 */
@Composable
private fun IconItem(
    icon: AppIcon,
    onClick: () -> Unit
) {
    val shape = RoundedCornerShape(16.dp)

    // An unselected item gets a bare Modifier, so the later then() adds nothing and no border is
    // drawn.
    val borderModifier = if (icon.isSelected) {
        Modifier.border(2.dp, Color(0xFF9B59F5), shape)
    } else {
        Modifier
    }

    // aspectRatio(1f) makes each tile as tall as its grid column is wide. clip comes before
    // background and clickable so the fill and the press effect keep the rounded shape.
    Box(
        modifier = Modifier
            .aspectRatio(1f)
            .clip(shape)
            .background(Color(0xFF2D1F4A))
            .then(borderModifier)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        Image(
            painter = painterResource(icon.icon),
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .padding(12.dp)
        )

        // This image is drawn after the main icon, so the marker sits on top of it. Padding is
        // applied after size, so the marker's 22dp box shrinks to 22 - 6 = 16dp of drawn image.
        Image(
            painter = painterResource(
                if (icon.isSelected)
                    R.drawable.ic_item_selected
                else
                    R.drawable.ic_item_unselected
            ),
            contentDescription = null,
                modifier = Modifier
                    .size(22.dp)
                    .align(Alignment.TopEnd)
                    .padding(top = 6.dp, end = 6.dp)
            )
        }
}

/**
 * The suppression covers the cast of LocalContext to MainActivity below. Any other host Activity
 * would make that cast throw.
 */
@SuppressLint("ContextCastToActivity")
@Composable
fun SetIconScreen(
    viewModel: AppSetIconViewModel = koinViewModel()
) {

    val appIcons by viewModel.appIcons.collectAsState()
    // False is used until the flow first emits, so no dialog shows on first composition.
    val isSwitchSuccess by viewModel.isSwitchSuccess.collectAsState(false)

    val context = LocalContext.current as MainActivity

    // The dialog stays up while the flag is true. Its callback starts the ad in the view model's
    // scope, then calls updateSwitchResult(false), which removes the dialog on the next
    // recomposition.
    if (isSwitchSuccess) {
        SetIconSuccessTipDialog {
            viewModel.viewModelLunch {
                context.loadScreenVideoAd(null, "")
            }
            viewModel.updateSwitchResult(false)
        }
    }

    val enableAd by viewModel.enableAd.collectAsState()

    AppScreen(
        topBar = { setIconScreenContent() }
    ) {
        val adSize = 90.dp
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // weight(1f) gives this area all the height left after the spacers and the button,
            // which keeps the button pinned at the bottom.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                contentAlignment = Alignment.TopStart
            ) {
                // The ad height and the enableAd flag go to AdFeedPage, and the preview and grid
                // are passed as its content.
                AdFeedPage(
                    adHeight = 90.dp,
                    showAd = enableAd
                ) {
                    Column(
                        modifier = Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {

                        Spacer(modifier = Modifier.height(40.dp))

                        // A fixed 120dp preview tile holding the app's own icon and title image.
                        Box(
                            modifier = Modifier
                                .size(120.dp)
                                .clip(RoundedCornerShape(22.dp))
                                .background(Color(0xFF3A2859))
                                .border(
                                    0.5.dp,
                                    Color(0x3DFBFBFB),
                                    RoundedCornerShape(22.dp)
                                ),
                            contentAlignment = Alignment.Center
                        ) {

                            // 中间桌面图标
                            Column(
                                horizontalAlignment = Alignment.CenterHorizontally,
                                verticalArrangement = Arrangement.Center
                            ) {
                                androidx.compose.foundation.Image(
                                    painter = painterResource(R.mipmap.ic_app),
                                    contentDescription = null,
                                    modifier = Modifier.size(55.dp)
                                )

                                Spacer(modifier = Modifier.height(10.dp))

                                androidx.compose.foundation.Image(
                                    painter = painterResource(R.drawable.img_icon_title),
                                    contentDescription = null,
                                    modifier = Modifier.height(11.dp)
                                )
                            }
                        }

                        Spacer(modifier = Modifier.height(30.dp))

                        Text(
                            "请选择需要替换的桌面图标",
                            color = Color.White,
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Medium
                        )

                        Spacer(modifier = Modifier.height(38.dp))

                        // The width left after 24dp of padding on each side and two 14dp gaps is
                        // split three ways. On a 360dp-wide screen that is (360 - 48 - 28) / 3 ≈
                        // 94.7dp per tile, and each tile is square.
                        LazyVerticalGrid(
                            columns = GridCells.Fixed(3),
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 24.dp),
                            verticalArrangement = Arrangement.spacedBy(14.dp),
                            horizontalArrangement = Arrangement.spacedBy(14.dp)
                        ) {
                            // The list index is what selectIcon receives, so it must match the
                            // position of the icon in appIcons.
                            itemsIndexed(appIcons) { index, icon ->
                                IconItem(
                                    icon = icon,
                                    onClick = { viewModel.selectIcon(index) }
                                )
                            }
                        }
                    }
                }
            }
            Spacer(modifier = Modifier.height(5.dp))
            // confirmSetIcon reports its result back only through isSwitchSuccess, which opens the
            // dialog above.
            AppBtnView(text = "设为桌面图标", onClick = { viewModel.confirmSetIcon() }, height = 65.dp)
            Spacer(modifier = Modifier.height(25.dp))
        }
    }
}

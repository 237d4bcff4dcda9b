/*
 * Builds a scrolling Compose home screen from permission, loading and user state held in
 * AppPlayerViewModel and an injected AppGlobalState, and turns that state into cards that navigate
 * elsewhere. DeepHomePage collects those flows and shows the permission dialogs while their flags
 * are set. It lays out a header image, a LazyColumn of sections and, for non-VIP users, a floating
 * button that opens the VIP dialog. While the app state equals LoadingState, the list holds only
 * the header and a loading indicator. ToolItemWidget and VideoItemWidget draw the reusable cards,
 * and three private helpers handle every card tap the same way: report a VIP feature use when the
 * current user is VIP, then navigate.
 */
package io.pelledex.player.module.deephome.view

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import io.pelledex.player.R
import io.pelledex.player.base.ui.AppSectionTitleWidget
import io.pelledex.player.module.guide.model.GuideItem
import io.pelledex.player.module.guide.view.GuideItemWidget
import io.pelledex.player.module.player.view.PermissionGoToSettingsDialog
import io.pelledex.player.module.player.view.RequestPhotoAndVideoPermissionsBtn
import io.pelledex.player.module.player.view.RequestPhotoAndVideoPermissionsDialog
import io.pelledex.player.module.player.vm.AppPlayerViewModel
import io.pelledex.player.nav.navigateWithVip
import io.pelledex.player.nav.toPlayFileListScreen
import io.pelledex.player.nav.toVideoListScreen
import io.pelledex.shared.ext.getString
import io.pelledex.shared.module.player.model.PlayFileType
import io.pelledex.shared.module.video.model.VideoRegion
import io.pelledex.shared.module.vip.VipManager
import io.pelledex.shared.util.AppGlobalState
import navigation.LocalNavController
import app.ui.AppPage
import app.ui.statusBarHeightDp
import state.LoadingState
import org.koin.compose.viewmodel.koinViewModel
import org.koin.java.KoinJavaComponent

/**
 * Shared height for the video row, the wallpaper banner and both tool rows, so the sections line
 * up; changing it resizes all four together.
 */
private val itemHeight = 115.dp

@Composable
fun DeepHomePage(model: AppPlayerViewModel = koinViewModel()) {
    // Every navigation on this page, including the remembered guide item, uses the controller
    // taken from LocalNavController here.
    val navController = LocalNavController.current
    val isPermissionDialog by model.isShowingPermissionDialog.collectAsState()
    val hasPermission by model.hasPermission.collectAsState()
    val isPermissionPermanentlyDenied by model.isPermissionPermanentlyDenied.collectAsState()
    val appUiStateFlow by model.appState.collectAsState()
    // KoinJavaComponent.inject returns a Lazy, and the by delegate resolves AppGlobalState from
    // Koin on first access; its user flow drives every VIP check in the composable.
    val appGlobalState by KoinJavaComponent.inject<AppGlobalState>(AppGlobalState::class.java)
    val user by appGlobalState.user.collectAsState()
    // remember keeps a single GuideItem for the life of this composition, so its click lambda
    // holds the model and navController captured on the first composition. The lambda sends the
    // user to "guide_detail" through the VIP-reporting helper below.
    val item = remember {
        GuideItem(
            title = "\u4f7f\u7528\u6559\u7a0b",
            desc = "\u7b80\u5355\u51e0\u6b65\uff0c\u6253\u9020\u4e13\u5c5e\u79c1\u5bc6\u7a7a\u95f4",
            iconResId = R.mipmap.ic_item_guide,
            bgColorList = listOf(Color(0xFF4B1F48), Color(0xFFE86E7F)),
            borderColorList = listOf(Color(0x6BFFFFFF), Color(0x1AFFFFFF), Color(0xA1FFFFFF)),
        ) {
            navigateWithVip(model, navController, "guide_detail")
        }
    }
    // The dialog shows while the view model flag is true. The first callback asks for permissions
    // and the second sets the flag to false, which removes the dialog on the next recomposition.
    if (isPermissionDialog) {
        RequestPhotoAndVideoPermissionsDialog(
            { model.requestPermissions() },
            { model.updateShowingPermissionDialog(false) },
        )
    }
    // Shown once the view model records a permanent denial; its callback clears that flag so the
    // dialog goes away.
    if (isPermissionPermanentlyDenied) {
        PermissionGoToSettingsDialog({ model.clearPermissionPermanentlyDenied() })
    }
    // A null user counts as non-VIP, so until a user is loaded the page shows the VIP badge, hides
    // the VIP banner and shows the floating bottom button.
    val isVip = user?.isVip ?: false
    AppPage {
        // The header backdrop is emitted before the list so the list draws over it; FillBounds
        // stretches the drawable to full width by 300 dp and ignores its aspect ratio.
        Image(
            painterResource(R.drawable.img_deep_home_header_bg),
            null,
            Modifier
                .fillMaxWidth()
                .height(300.dp),
            contentScale = ContentScale.FillBounds,
        )
        // This Box stacks the list and the floating VIP button, so the button can be aligned to
        // the bottom edge over the scrolling content.
        Box(
            Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            // The list is inset by model.horizontalPadding, the same inset the floating button
            // uses, and every item is spaced 12 dp apart.
            LazyColumn(
                Modifier
                    .fillMaxSize()
                    .padding(horizontal = model.horizontalPadding),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                item {
                    // The status bar height is added to an 8 dp gap so the header row starts below
                    // the system bar; for example, a 24 dp status bar gives a 32 dp spacer.
                    val statusBarHeight = statusBarHeightDp()
                    Spacer(Modifier.height(8.dp + statusBarHeight))
                    Row(
                        Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(
                            painterResource(R.mipmap.ic_app),
                            null,
                            Modifier.size(41.dp)
                        )
                        // weight(1f) gives the title column whatever width the 41 dp app icon and
                        // the optional 67 dp VIP badge leave over, after the 8 dp gaps.
                        Column(
                            Modifier
                                .weight(1f)
                                .fillMaxHeight(),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start,
                        ) {
                            Image(
                                painterResource(R.drawable.img_deep_home_title),
                                null,
                                Modifier.height(20.dp)
                            )
                            Spacer(Modifier.height(5.dp))
                            Image(
                                painterResource(R.drawable.ic_deep_home_sub_title),
                                null,
                                Modifier.height(15.dp)
                            )
                        }
                        // The badge appears only for non-VIP users. It opens the VIP dialog by
                        // setting VipManager's shared dialog state instead of navigating.
                        if (!isVip) {
                            Image(
                                painterResource(R.mipmap.ic_deep_home_vip),
                                null,
                                Modifier
                                    .size(67.dp)
                                    .clickable(onClick = { VipManager.updateShowVipDialogState(true) })
                            )
                        }
                    }
                }
                // Branches on the collected app state. When it equals LoadingState, only a loading
                // item follows the header; any other value renders all the sections below.
                when (appUiStateFlow) {
                    LoadingState -> {
                        item {
                            // The 200 dp spacer pushes the loading indicator down into the area
                            // under the header.
                            Spacer(Modifier.height(200.dp))
                            LoadingIconWidget()
                        }
                    }
                    else -> {
                        item {
                            // Each section in this branch opens the same way: a title with 12 dp
                            // top padding, a 12 dp gap, then a row or banner of itemHeight.
                            AppSectionTitleWidget(
                                "\u7cbe\u9009\u89c6\u9891",
                                Modifier
                                    .padding(top = 12.dp)
                                    .fillMaxWidth(),
                            )
                            Spacer(Modifier.height(12.dp))
                            Row(
                                Modifier
                                    .fillMaxWidth()
                                    .height(itemHeight),
                                horizontalArrangement = Arrangement.spacedBy(10.dp),
                                verticalAlignment = Alignment.Top,
                            ) {
                                // The title is the region's display name, resolved from resources,
                                // followed by a fixed suffix. The tap goes to toVideoListScreen
                                // for that region. Both cards use weight 1f, so they split the row
                                // evenly after the 10 dp gap.
                                VideoItemWidget(
                                    VideoRegion.CHINA.displayNameRes.getString() + "\u7cbe\u9009",
                                    Modifier
                                        .weight(1f)
                                        .fillMaxHeight(),
                                    R.mipmap.img_deep_home_china_bg,
                                    onClick = {
                                        toVideoListScreen(model, navController, VideoRegion.CHINA)
                                    },
                                )
                                VideoItemWidget(
                                    VideoRegion.WESTERN.displayNameRes.getString() + "\u7cbe\u9009",
                                    Modifier
                                        .weight(1f)
                                        .fillMaxHeight(),
                                    R.mipmap.img_deep_home_western_bg,
                                    onClick = {
                                        toVideoListScreen(model, navController, VideoRegion.WESTERN)
                                    },
                                )
                            }
                        }
                        // Fixed keys give each ad slot a stable identity in the LazyColumn. When
                        // the VIP banner above the last slot is added or removed, the list does
                        // not treat that slot as a new item.
                        item(key = "deep_home_feed_0") {
                            AppNativeAd(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(top = 12.dp),
                            )
                        }
                        item {
                            AppSectionTitleWidget(
                                "\u70ed\u95e8\u58c1\u7eb8",
                                Modifier
                                    .padding(top = 12.dp)
                                    .fillMaxWidth(),
                            )
                            Spacer(Modifier.height(12.dp))
                            // clip comes before background and clickable, so both the grey fill
                            // and the press ripple follow the 16 dp rounded corners. A tap goes to
                            // "wallpaper_list" through the VIP-reporting helper.
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(itemHeight)
                                    .clip(RoundedCornerShape(16.dp))
                                    .background(Color(0xFFE8E8E8))
                                    .clickable(
                                        onClick = {
                                            navigateWithVip(model, navController, "wallpaper_list")
                                        },
                                    ),
                                contentAlignment = Alignment.Center,
                            ) {
                                Image(
                                    painter = painterResource(R.mipmap.img_deep_home_wallpaper_bg),
                                    contentDescription = null,
                                    modifier = Modifier.fillMaxSize(),
                                    contentScale = ContentScale.FillBounds,
                                )
                                // The button sits at the centre of the banner's right side, 16 dp
                                // in from the right edge.
                                Box(
                                    modifier = Modifier
                                        .align(Alignment.CenterEnd)
                                        .padding(end = 16.dp),
                                    contentAlignment = Alignment.Center,
                                ) {
                                    // matchParentSize gives the button image the Box's size once
                                    // the text is measured, so the text and its 26 dp by 18 dp
                                    // padding alone set the button's size.
                                    Image(
                                        painter = painterResource(R.drawable.img_deep_home_btn_bg_small),
                                        contentDescription = null,
                                        modifier = Modifier.matchParentSize(),
                                    )
                                    Text(
                                        text = "\u7acb\u5373\u8fdb\u5165",
                                        modifier = Modifier.padding(horizontal = 26.dp, vertical = 18.dp),
                                        color = Color.White,
                                        fontSize = 18.sp,
                                        fontWeight = FontWeight.W900,
                                    )
                                }
                            }
                        }
                        item(key = "deep_home_feed_1") {
                            AppNativeAd(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(top = 12.dp),
                            )
                        }
                        item {
                            AppSectionTitleWidget(
                                "\u72ec\u4eab\u7a7a\u95f4",
                                Modifier
                                    .padding(top = 12.dp)
                                    .fillMaxWidth(),
                            )
                            Spacer(Modifier.height(12.dp))
                            Row(
                                Modifier
                                    .fillMaxWidth()
                                    .height(itemHeight),
                                horizontalArrangement = Arrangement.spacedBy(10.dp),
                                verticalAlignment = Alignment.Top,
                            ) {
                                // Both private-space cards open the play file list with isShowVip
                                // set to true, one for PRIVATE_VIDEO and one for PRIVATE_PHOTO.
                                // Each goes through the helper that first reports VIP use.
                                ToolItemWidget(
                                    R.drawable.ic_deep_home_private_video_title,
                                    "\u79c1\u5bc6\u5b89\u5168\u89c2\u770b",
                                    R.mipmap.ic_deep_home_private_video,
                                    Modifier
                                        .weight(1f)
                                        .fillMaxHeight(),
                                    listOf(Color(0xFF853FEF), Color(0xFFBC7DFB)),
                                    onClick = {
                                        toPlayFileListScreen(
                                            model,
                                            navController,
                                            PlayFileType.PRIVATE_VIDEO,
                                            true,
                                        )
                                    },
                                )
                                ToolItemWidget(
                                    R.drawable.ic_deep_home_private_album_title,
                                    "\u9690\u79c1\u5b89\u5168\u4fdd\u62a4",
                                    R.mipmap.ic_deep_home_private_album,
                                    Modifier
                                        .weight(1f)
                                        .fillMaxHeight(),
                                    listOf(Color(0xFF2C6BEE), Color(0xFF5BA1FA)),
                                    onClick = {
                                        toPlayFileListScreen(
                                            model,
                                            navController,
                                            PlayFileType.PRIVATE_PHOTO,
                                            true,
                                        )
                                    },
                                )
                            }
                        }
                        item {
                            AppSectionTitleWidget(
                                "\u70ed\u95e8\u5de5\u5177",
                                Modifier
                                    .padding(top = 12.dp)
                                    .fillMaxWidth(),
                            )
                            Spacer(Modifier.height(12.dp))
                            Row(
                                Modifier
                                    .fillMaxWidth()
                                    .height(itemHeight),
                                horizontalArrangement = Arrangement.spacedBy(10.dp),
                                verticalAlignment = Alignment.Top,
                            ) {
                                // The tool cards route to "password" and "icon" through the same
                                // helper used by the wallpaper banner and the guide item.
                                ToolItemWidget(
                                    R.drawable.ic_deep_home_password_settings_title,
                                    "\u8bbe\u7f6e\u4e13\u5c5e\u5bc6\u7801",
                                    R.mipmap.ic_deep_home_password_settings,
                                    Modifier
                                        .weight(1f)
                                        .fillMaxHeight(),
                                    listOf(Color(0xFF2C6BEE), Color(0xFF5BA1FA)),
                                    onClick = {
                                        navigateWithVip(model, navController, "password")
                                    },
                                )
                                ToolItemWidget(
                                    R.drawable.ic_deep_home_calculator_title,
                                    "\u4fdd\u62a4\u60a8\u7684\u9690\u79c1",
                                    R.mipmap.ic_deep_home_calculator,
                                    Modifier
                                        .weight(1f)
                                        .fillMaxHeight(),
                                    listOf(Color(0xFFFF6A30), Color(0xFFFFAC4C)),
                                    onClick = {
                                        navigateWithVip(model, navController, "icon")
                                    },
                                )
                            }
                        }
                        item {
                            // Renders the remembered GuideItem by passing its fields one by one,
                            // including the click lambda built on the first composition.
                            GuideItemWidget(
                                item.title,
                                item.desc,
                                item.iconResId,
                                item.bgColorList,
                                item.borderColorList,
                                item.onClick
                            )
                        }
                        // The banner item exists only for VIP users, so it shifts the indexes of
                        // the items after it; the last ad keeps its identity through its key.
                        if (isVip) {
                            item {
                                val shape = RoundedCornerShape(50.dp)
                                Box(
                                    Modifier.fillMaxWidth(),
                                    contentAlignment = Alignment.Center,
                                ) {
                                    // The background stretches to whatever size the Row's padding
                                    // gives the Box.
                                    Image(
                                        painterResource(R.drawable.img_vip_tip_bg),
                                        null,
                                        Modifier.matchParentSize(),
                                        contentScale = ContentScale.FillBounds,
                                    )
                                    Row(
                                        Modifier.padding(
                                            horizontal = 20.dp,
                                            vertical = 13.dp,
                                        ),
                                        horizontalArrangement = Arrangement.Center,
                                        verticalAlignment = Alignment.CenterVertically,
                                    ) {
                                        Text(
                                            "\u606d\u559c\u60a8\u6210\u4e3a ",
                                            color = Color.White,
                                            fontSize = 16.sp,
                                            fontWeight = FontWeight.W900,
                                        )
                                        Image(
                                            painterResource(R.mipmap.ic_vip_diamond),
                                            null,
                                            Modifier.size(18.dp)
                                        )
                                        // Only an explicit true for isLifetimeVip selects the
                                        // first label; false, or a null user, selects the second.
                                        val vipText = if (user?.isLifetimeVip == true) "\u7ec8\u8eab\u4f1a\u5458" else "\u4f1a\u5458"
                                        Text(
                                            vipText,
                                            color = Color(0xFFFFAFED),
                                            fontSize = 16.sp,
                                            fontWeight = FontWeight.W900,
                                        )
                                        Text(
                                            "\u8bf7\u5c3d\u60c5\u4f7f\u7528\u5427\uff01",
                                            color = Color.White,
                                            fontSize = 16.sp,
                                            fontWeight = FontWeight.W500,
                                        )
                                    }
                                }
                            }
                        }
                        // The third ad slot follows the VIP banner for VIP users, or directly
                        // follows the guide item for everyone else.
                        item(key = "deep_home_feed_2") {
                            AppNativeAd(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(top = 12.dp),
                            )
                        }
                        // The trailing spacer lets the last item scroll clear of the floating
                        // button. It is 65 dp while that button is shown for non-VIP users and 15
                        // dp otherwise.
                        item {
                            if (!isVip) {
                                Spacer(Modifier.height(65.dp))
                            } else {
                                Spacer(Modifier.height(15.dp))
                            }
                        }
                    }
                }
            }
            // The floating button is emitted after the LazyColumn, so it draws on top at the
            // bottom centre. It exists only for non-VIP users.
            if (!isVip) {
                // clickable comes before padding in the chain, so the side and bottom padding
                // around the button also open the VIP dialog when tapped.
                Box(
                    Modifier
                        .align(Alignment.BottomCenter)
                        .clickable(onClick = { VipManager.updateShowVipDialogState(true) })
                        .padding(
                            start = model.horizontalPadding,
                            end = model.horizontalPadding,
                            bottom = 10.dp,
                        ),
                    contentAlignment = Alignment.Center,
                ) {
                    Image(
                        painterResource(R.drawable.img_deep_home_btn_bg_normal),
                        null,
                        Modifier.matchParentSize(),
                        contentScale = ContentScale.FillBounds,
                    )
                    // The Row's 60 dp by 15 dp padding around the label and arrows sets the
                    // button's size, and the background image stretches to match it.
                    Row(
                        Modifier
                            .align(Alignment.Center)
                            .padding(horizontal = 60.dp, vertical = 15.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Center,
                    ) {
                        Text(
                            "\u83b7\u53d6\u6240\u6709\u7279\u6743",
                            color = Color.White,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.W900,
                        )
                        Spacer(Modifier.width(5.dp))
                        // Two identical arrow images placed side by side form a double arrow after
                        // the label.
                        Image(
                            painterResource(R.drawable.ic_deep_home_btn_arrow_right),
                            null,
                            Modifier.size(7.dp, 14.dp)
                        )
                        Image(
                            painterResource(R.drawable.ic_deep_home_btn_arrow_right),
                            null,
                            Modifier.size(7.dp, 14.dp)
                        )
                    }
                }
                Spacer(Modifier.height(5.dp))
            }
        }
        // The permission button is emitted last inside AppPage and only while the permission is
        // missing. It receives the view model so it can start the request.
        if (!hasPermission) {
            RequestPhotoAndVideoPermissionsBtn(15.dp, model)
        }
    }
}

@Composable
private fun ToolItemWidget(
    @DrawableRes titleRes: Int,
    title: String,
    @DrawableRes iconRes: Int,
    modifier: Modifier,
    bgColors: List<Color>,
    onClick: () -> Unit,
) {
    val shape = RoundedCornerShape(14.dp)
    // The gradient runs from Offset.Zero to Offset.Infinite. Compose replaces an infinite offset
    // with the size of the drawing area, so the colours sweep diagonally from the top-left to the
    // bottom-right corner of whatever size the caller gives the card.
    val start = Offset.Zero
    // clickable comes before padding, so the whole card responds to taps while the start and top
    // padding only move the content. With no end or bottom padding, the BottomEnd icon sits flush
    // with the card's bottom-right corner.
    Box(
        modifier = modifier
            .clip(shape)
            .background(
                Brush.linearGradient(
                    colors = bgColors,
                    start = start,
                    end = Offset.Infinite,
                )
            )
            .clickable(onClick = onClick)
            .padding(start = 12.dp, top = 20.dp),
    ) {
        // Stacks the title image, a caption in half-transparent white (alpha 0x80) and a small
        // arrow, starting at the padded top-left corner.
        Column(
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Center,
        ) {
            Image(
                painter = painterResource(titleRes),
                contentDescription = null,
                modifier = Modifier.height(20.dp),
            )
            Spacer(Modifier.height(4.dp))
            Text(title, color = Color(0x80FFFFFF), fontSize = 12.sp)
            Spacer(Modifier.height(9.dp))
            Image(
                painter = painterResource(R.drawable.ic_deep_home_sub_arrow_right),
                contentDescription = null,
                modifier = Modifier.width(22.dp),
            )
        }
        // The 80 dp icon is emitted after the column, so it draws above the text wherever the two
        // overlap.
        Image(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier
                .size(80.dp)
                .align(Alignment.BottomEnd),
        )
    }
}

@Composable
private fun VideoItemWidget(
    title: String,
    modifier: Modifier = Modifier,
    @DrawableRes imgRes: Int,
    onClick: () -> Unit,
) {
    // The card clip uses 14 dp corners, matching the caption strip's bottom corners so the strip's
    // edges line up with the card.
    val shape = RoundedCornerShape(14.dp)
    Box(
        modifier = modifier.clip(shape),
        contentAlignment = Alignment.TopStart,
    ) {
        // Only the image carries the click handler. FillWidth scales the image to the card's
        // width, and the outer clip trims any height beyond the card.
        Image(
            painter = painterResource(imgRes),
            contentDescription = null,
            modifier = Modifier
                .clickable(onClick = onClick)
                .fillMaxSize(),
            contentScale = ContentScale.FillWidth,
        )
        // The caption strip is emitted after the image and aligned to the bottom, forming a
        // half-transparent black band. Its height comes from the text plus 7 dp of top padding and
        // 10 dp of bottom padding.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    Color.Black.copy(alpha = 0.5f),
                    RoundedCornerShape(bottomEnd = 14.dp, bottomStart = 14.dp)
                )
                .padding(top = 7.dp, bottom = 10.dp)
                .align(Alignment.BottomCenter),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                title,
                color = Color.White,
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium,
                modifier = Modifier,
            )
        }
    }
}

// Reports the VIP feature click for VIP users, then navigates to the route.
private fun navigateWithVip(
    viewModel: AppPlayerViewModel,
    navController: NavHostController,
    route: String,
) {
    // Reads the user flow's current value at tap time rather than the collected state. With a null
    // user the report is skipped, but navigation still runs. The unqualified calls in the page
    // resolve to this private three-argument function, while the call below uses the
    // NavHostController extension of the same name.
    val value = viewModel.appGlobalState.user.value
    if (value?.isVip ?: false) {
        viewModel.onVipFuncClick()
    }
    navController.navigateWithVip(route)
}

/**
 * Applies the same reporting step as navigateWithVip, then opens the play file list for the given
 * type. isShowVip defaults to true, and both callers in this file also pass true.
 */
private fun toPlayFileListScreen(
    viewModel: AppPlayerViewModel,
    navController: NavHostController,
    type: PlayFileType,
    isShowVip: Boolean = true,
) {
    val value = viewModel.appGlobalState.user.value
    if (value?.isVip ?: false) {
        viewModel.onVipFuncClick()
    }
    navController.toPlayFileListScreen(type, isShowVip)
}

/**
 * Applies the same reporting step, then opens the video list for the given region; both video
 * cards call it.
 */
private fun toVideoListScreen(
    viewModel: AppPlayerViewModel,
    navController: NavHostController,
    videoRegion: VideoRegion,
) {
    val value = viewModel.appGlobalState.user.value
    if (value?.isVip ?: false) {
        viewModel.onVipFuncClick()
    }
    navController.toVideoListScreen(videoRegion)
}

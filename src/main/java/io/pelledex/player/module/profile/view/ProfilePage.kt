/*
 * Draws the profile screen in Compose: a cropped header image, an optional header ad, and a lazy
 * list. The list holds the user card, a general settings card, a second settings card and an
 * optional footer ad. ProfilePage reads its state from ProfileViewModel flows as Compose state. It
 * sends every settings row tap through one remembered handler, which either toggles a switch in
 * the model, opens a web view or navigates by title. The model's ad switch controls both ad slots
 * and picks which of UserInfoCard's two layouts is drawn.
 */
package io.pelledex.player.module.profile.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zallavia.adsdk.view.AdFeedView
import io.pelledex.player.R
import io.pelledex.player.nav.toWebViewScreen
import io.pelledex.shared.MR
import io.pelledex.shared.base.ui.AppSwitchWidget
import io.pelledex.shared.ext.getString
import io.pelledex.shared.model.user.User
import io.pelledex.shared.module.profile.model.SettingItem
import io.pelledex.shared.module.profile.model.SettingType
import io.pelledex.shared.module.profile.vm.ProfileViewModel
import io.pelledex.shared.module.vip.VipManager
import navigation.LocalNavController
import app.ui.AppPage
import app.ui.statusBarHeightDp
import org.koin.compose.viewmodel.koinViewModel

/**
 * Shared side inset for both settings cards and both ad slots, so their edges line up.
 */
private val horizontalPadding = 15.dp

/**
 * The model defaults to the one Koin provides; a caller may pass its own instance instead.
 */
@Composable
fun ProfilePage(
    model: ProfileViewModel = koinViewModel()
) {
    val user by model.user.collectAsState()
    // Both item collections are read as they stand on each composition; each entry inside them is
    // observed on its own further down.
    val settingsItems = model.settingsItems
    val otherSettingsItems = model.otherSettingsItems
    val controller = LocalNavController.current
    //页面级别：开启广告，则展示广告视图
    val enableAd by model.enableAd.collectAsState()
    //广告位是否展示，初始值取自广告开关
    val showFooterAd = remember(enableAd) { mutableStateOf(enableAd) }
    // Either cache key may be null. The footer key is also used as the footer ad's lazy item key.
    val headerAdCacheKey by model.headerAdCacheKey.collectAsState()
    val footerAdCacheKey by model.footerAdCacheKey.collectAsState()
    //回调点击监听
    val onItemClick: (SettingItem) -> Unit = remember(model, controller) {
        { item ->
            when (item.type) {
                // The handler only reports the key here; the row's switch redraws once that item's
                // flow emits a changed value.
                SettingType.SWITCH -> {
                    model.settingSwitch(item.key)
                }
                SettingType.URL -> {
                    // For URL rows, value holds the address, which is opened in the app's web view
                    // screen.
                    controller.toWebViewScreen(item.value)
                }
                SettingType.ITEM -> {
                    // ITEM rows are routed by their title resource. Only about_us and
                    // help_and_feedback have routes; any other title does nothing when tapped.
                    when (item.title) {
                        MR.strings.about_us -> controller.navigate("about")
                        MR.strings.help_and_feedback -> controller.navigate("feedback")
                    }
                }
                else -> {}
            }
        }
    }

    AppPage {
        Image(
            painter = painterResource(R.mipmap.img_player_page_header_bg),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth()
                .height(326.dp)
                .align(Alignment.TopCenter),
            contentScale = ContentScale.Crop
        )
        //页面顶部：广告位开启时展示广告
        if (showFooterAd.value) {
            // The header ad is gated by showFooterAd too. That flag is reset whenever enableAd
            // changes, so both ad slots follow the current switch. UserInfoCard takes enableAd
            // directly and switches layouts too.
            AdFeedView(
                Modifier.fillMaxWidth()
                    .height(150.dp)
                    .padding(horizontal = horizontalPadding),
                headerAdCacheKey ?: ""
            )
        }
        // The list starts at status bar height plus 55dp. Because it comes after the header image
        // and header ad in the page, it is drawn on top of them.
        LazyColumn(
            modifier = Modifier.fillMaxWidth()
                .background(Color.Transparent)
                .padding(top = statusBarHeightDp() + 55.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            item {
                UserInfoCard(user, enableAd)
                Spacer(modifier = Modifier.height(32.dp))
            }
            // The general card is left out entirely when it has no items. The second card below is
            // always added, even when its list is empty.
            if (settingsItems.isNotEmpty()) {
                item {
                    Spacer(modifier = Modifier.height(10.dp))
                    Card(
                        modifier = Modifier.fillMaxWidth().padding(horizontal = horizontalPadding),
                        shape = RoundedCornerShape(8.dp),
                        colors = CardDefaults.cardColors(Color(0xFF290C48)),
                        elevation = CardDefaults.cardElevation(4.dp)
                    ) {
                        Column(
                            modifier = Modifier.padding(horizontal = 20.dp, vertical = 20.dp),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            SettingsSectionTitle("通用设置")
                            Spacer(modifier = Modifier.height(10.dp))
                            // Each entry is collected as state, so the row shows the latest
                            // emitted SettingItem. The click passes that latest value, not the
                            // flow.
                            settingsItems.forEachIndexed { index, item ->
                                val value by item.collectAsState()
                                SettingOptionWidget(value) { onItemClick.invoke(value) }
                                // Dividers go only between rows. For example, three items give
                                // indices 0, 1 and 2, and only 0 and 1 pass the check, so there
                                // are two dividers.
                                if (index < settingsItems.size - 1) {
                                    HorizontalDivider(thickness = 0.5.dp, color = Color(0x1A000000))
                                }
                            }
                        }
                    }
                }
            }
            item {
                Card(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = horizontalPadding),
                    shape = RoundedCornerShape(8.dp),
                    colors = CardDefaults.cardColors(Color(0xFF290C48))
                ) {
                    Column(
                        modifier = Modifier.padding(horizontal = 24.dp, vertical = 15.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        otherSettingsItems.forEachIndexed { index, item ->
                            val value by item.collectAsState()
                            SettingOptionWidget(value) { onItemClick.invoke(value) }
                            if (index < otherSettingsItems.size - 1) {
                                HorizontalDivider(thickness = 0.5.dp, color = Color.White.copy(alpha = 0.3f))
                            }
                        }
                    }
                }
                Spacer(modifier = Modifier.height(10.dp))
            }
            // The spacer and footer ad are added or dropped together, following the same flag as
            // the header ad.
            if (showFooterAd.value) {
                item(key = "ad_footer_spacer") {
                    Spacer(modifier = Modifier.height(10.dp))
                }
                // A new footer key gives the ad a new item identity, so its view is recreated. A
                // null key falls back to the list's position-based identity.
                item(key = footerAdCacheKey) {
                    AdFeedView(
                        Modifier.fillMaxWidth().height(280.dp).padding(horizontal = horizontalPadding),
                        footerAdCacheKey ?: ""
                    )
                }
            }
        }
    }
}

@Composable
private fun SettingOptionWidget(
    item: SettingItem,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .clickable(onClick = onClick)
            .padding(vertical = 16.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon is chosen from the title resource. Any title not listed gets the about-us icon.
        Image(painterResource(when(item.title) {
            MR.strings.about_us -> R.drawable.ic_profile_about_us
            MR.strings.user_agreement -> R.drawable.ic_profile_user_agreement
            MR.strings.privacy_policy -> R.drawable.ic_profile_privacy_policy
            MR.strings.help_and_feedback -> R.drawable.ic_profile_help_and_feedback
            MR.strings.personalized_recommendation -> R.drawable.ic_personalized_recommendation
            else -> R.drawable.ic_profile_about_us
        }),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            colorFilter = ColorFilter.tint(Color.White)
        )
        Spacer(modifier = Modifier.width(10.dp))
        // Weight 1 lets the title take the leftover width, which pushes the switch or arrow to the
        // right edge.
        Text(
            item.title.getString(),
            modifier = Modifier.weight(1f),
            color = Color.White,
            fontSize = 15.sp,
            fontWeight = FontWeight.W500,
        )
        // The stored value is a string. Kotlin's toBoolean gives true only for "true" in any
        // letter case, so any other value shows the switch as off. Toggling happens through the
        // row's click, not the switch itself.
        if (item.type==SettingType.SWITCH) {
            AppSwitchWidget(item.value.toBoolean())
        } else {
            Image(
                painter = painterResource(R.drawable.ic_item_arrow_right),
                contentDescription = null,
                modifier = Modifier.size(10.dp)
            )
        }
    }
}

@Composable
private fun SettingsSectionTitle(title: String) {
    Text(
        text = title,
        color = Color(0xFF999999),
        fontSize = 12.sp,
        fontWeight = FontWeight.W500
    )
}

@Composable
private fun UserInfoCard(user: User?, enableAd: Boolean) {
    // With ads on, the card shows a large centred avatar with VIP styling. With ads off, it shows
    // a compact row with the name. A null user counts as non-VIP.
    if (enableAd) {
        val isVip = user?.isVip ?: false
        Column(
            Modifier.fillMaxWidth().padding(horizontal = 22.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // In the 133dp box, VIP users get their background and avatar inset by 20dp on each
            // side, which gives 93dp. That frees the outer ring for the frame drawn last.
            Box(Modifier.size(133.dp), contentAlignment = Alignment.Center) {
                // The 999dp corner radius is larger than half the box, so the background is drawn
                // as a full circle.
                Box(
                    Modifier
                        .fillMaxSize()
                        .padding(if (isVip) 20.dp else 0.dp)
                        .background(Color(0xFF422866), RoundedCornerShape(999.dp)),
                )
                Image(
                    painter = painterResource(R.drawable.img_profile_user_header),
                    contentDescription = "用户头像",
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(if (isVip) 20.dp else 0.dp),
                    contentScale = ContentScale.Crop,
                )
                // Drawn after the avatar, so the frame covers it and fills the whole 133dp box.
                if (isVip) {
                    Image(
                        painter = painterResource(R.mipmap.img_vip_frame),
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.FillBounds,
                    )
                }
            }
            Spacer(modifier = Modifier.height(10.dp))
            Text(
                text = "ID: ${user?.uid}",
                color = Color(0x80FFFFFF),
                fontSize = 15.sp,
            )
            // Only non-VIP users see the banner. Tapping it asks VipManager to show the VIP
            // dialog.
            if (!isVip) {
                // The aspect ratio sets the height from the full width. For example, 330dp of
                // width gives about 158dp of height, and FillBounds stretches the image to fit.
                Image(
                    painter = painterResource(R.drawable.img_profile_vip),
                    contentDescription = null,
                    modifier = Modifier
                        .clickable {
                            VipManager.updateShowVipDialogState(true)
                        }
                        .fillMaxWidth()
                        .aspectRatio(2.090909f),
                    contentScale = ContentScale.FillBounds,
                )
            }
        }
    } else {
        //广告关闭方案
        Box(Modifier.fillMaxWidth().padding(horizontal = 22.dp), contentAlignment = Alignment.Center) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(
                    painter = painterResource(R.mipmap.ic_launcher_round),
                    contentDescription = "用户头像",
                    modifier = Modifier.size(65.dp),
                    contentScale = ContentScale.Crop,
                )
                Column(
                    horizontalAlignment = Alignment.Start,
                ) {
                    // When there is no user or no name, a fixed guest label is shown instead.
                    Text(
                        text = user?.name ?: "游客",
                        color = Color.White,
                        fontSize = 22.sp,
                        fontWeight = FontWeight.W500,
                    )
                    Spacer(modifier = Modifier.height(3.dp))
                    Text(
                        text = "ID: ${user?.uid}",
                        color = Color(0x80FFFFFF),
                        fontSize = 13.sp,
                    )
                }
            }
        }
    }
}

/*
 * Compose screen that explains the app-icon disguise and leads the user to the icon-setting route.
 * IconScreen reads the ad flag from the Koin-injected AppCustomConfig and passes it into
 * AdFeedPage, which wraps a scrollable before/after comparison. A button is pinned below that
 * comparison and navigates to "set_icon". Item draws each comparison card: a labelled badge in the
 * top-right corner over a centred icon and caption.
 */
package io.pelledex.player.module.fake.view

import android.annotation.SuppressLint
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import navigation.LocalNavController
import app.ui.AppBar
import app.ui.AppScreen
import com.zallavia.adsdk.view.AdFeedPage
import io.pelledex.player.R
import io.pelledex.shared.base.model.AppCustomConfig
import io.pelledex.shared.base.ui.AppBtnView
import org.koin.java.KoinJavaComponent

@SuppressLint("ContextCastToActivity")
@Composable
fun IconScreen() {
    val navController = LocalNavController.current
    // Koin's inject returns a Lazy, so the config instance is only resolved when .value is read on
    // the next line.
    val appCustomConfig: Lazy<AppCustomConfig> = KoinJavaComponent.inject(AppCustomConfig::class.java)
    // collectAsState subscribes to enableAd, so flipping the flag recomposes the screen. Its value
    // both toggles the ad in AdFeedPage and picks the top spacer height below.
    val ad = appCustomConfig.value.enableAd.collectAsState()
    AppScreen(
        topBar = { AppBar("更换图标") },
        content = {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // weight(1f) gives this box all height left over after the button and its spacers.
                // The button therefore stays at the bottom while the cards scroll inside the box.
                Box(
                    modifier = Modifier.weight(1f).fillMaxWidth(),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The ad slot is requested at 90dp and shown only while the config flag is
                    // true.
                    AdFeedPage(
                        adHeight = 90.dp,
                        showAd = ad.value
                    ) {
                        // Scrollable comparison of the original and the disguised icon
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .verticalScroll(rememberScrollState()),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // With the ad hidden the cards start 55dp down. With it shown the gap
                            // shrinks to 5dp.
                            if (!ad.value) {
                                Spacer(Modifier.height(55.dp))
                            } else {
                                Spacer(Modifier.height(5.dp))
                            }
                            // The "before" card shows the normal launcher icon, ic_app.
                            Item("开启前", R.mipmap.ic_app, "原图标，直接进入")
                            Spacer(Modifier.height(31.dp))
                            Text(
                                text = "更换应用图标，给应用图标\"穿个马甲\"，保护你的隐私。",
                                modifier = Modifier.padding(horizontal = 40.dp),
                                color = Color.White,
                                fontSize = 15.sp,
                                fontWeight = FontWeight.Medium
                            )
                            Spacer(Modifier.height(31.dp))
                            // The "after" card shows the alternative icon, ic_app_03, so the two
                            // cards differ only in their label, image and caption.
                            Item("开启后", R.mipmap.ic_app_03, "伪装图标，隐私保护")
                        }
                    }
                }
                Spacer(Modifier.height(5.dp))
                // navigate throws if "set_icon" is not a route in the graph owned by
                // LocalNavController.
                AppBtnView(
                    text = "去设置",
                    horizontalPadding = 65.dp,
                    onClick = {
                        navController.navigate("set_icon")
                    }
                )
                Spacer(Modifier.height(25.dp))
            }
        }
    )

}

@Composable
private fun Item(content: String, @DrawableRes id: Int, text: String) {
    val shape = RoundedCornerShape(15.dp)
    // One shape is shared by the fill and the outline so their corners line up. Padding comes
    // before background, so the 60dp side inset stays outside the purple card. The border's 0x3D
    // alpha draws a faint white edge, roughly a quarter opaque.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 60.dp)
            .background(
                color = Color(0xFF3A2859),
                shape = shape
            )
            .border(
                width = 0.5.dp,
                color = Color(0x3DFBFBFB),
                shape = shape
            ),
        contentAlignment = Alignment.Center
    ) {

        // This badge is a sibling of the Column in the same Box, so it overlays the card's
        // top-right corner instead of pushing content down.
        Box(
            modifier = Modifier
                .size(90.dp, 35.dp)
                .align(Alignment.TopEnd),
            contentAlignment = Alignment.Center
        ) {
            // matchParentSize stretches the image to the fixed 90x35dp box without changing the
            // box's size. The Text is drawn after it, so it sits on top.
            Image(
                painter = painterResource(R.drawable.ic_icon_btn),
                contentDescription = null,
                modifier = Modifier.matchParentSize()
            )
            Text(
                text = content,
                color = Color.White,
                fontSize = 15.sp,
                fontWeight = FontWeight.W900
            )
        }

        // This padding sets the card height: 30dp top, plus the 55dp icon, the 20dp gap, the
        // caption line and 45dp bottom.
        Column(
            modifier = Modifier.padding(top = 30.dp, bottom = 45.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(id),
                contentDescription = null,
                modifier = Modifier.size(55.dp)
            )
            Spacer(Modifier.height(20.dp))
            Text(
                text = text,
                color = Color(0xB3FFFFFF),
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium
            )
        }

    }
}

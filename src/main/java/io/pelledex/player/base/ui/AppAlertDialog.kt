/*
 * Draws a modal dialog over a half-transparent black scrim, with a round gradient icon, a title, a
 * message and one or two pill buttons, plus optional ad banners above and below. The enableAd
 * state of the Koin-provided AppCustomConfig decides whether the banners appear. Each dialog
 * instance owns two ad slot keys, kept for its lifetime and released from AdCacheRegistry when it
 * leaves composition. FooterAnchors stretches the content column between the window top and a
 * footer box pinned by FillConstraints, and ContentAnchors lays the header banner over the
 * column's top-end corner. Button taps only call the callbacks; hiding the dialog is the caller's
 * job.
 */
package io.pelledex.player.base.ui

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.constraintlayout.compose.ConstraintLayout
import io.pelledex.shared.base.model.AppCustomConfig
import io.pelledex.player.theme.bold16
import ads.AdCacheRegistry
import com.zallavia.adsdk.view.AdFeedView
import org.koin.java.KoinJavaComponent

private val DialogBgColor = Color(0xFF2D1B5E)
/**
 * The 0x24 alpha on white gives a faint translucent fill, used by the cancel button and also by
 * the confirm button in the "完成" mode.
 */
private val CancelBgColor = Color(0x24FFFFFF)
/**
 * Same two stops as IconBgGradient, but running left to right across the confirm button.
 */
private val ConfirmGradient = Brush.horizontalGradient(
    colors = listOf(
        Color(0xFF7C3AED),
        Color(0xFFD17CFD)
    )
)
/**
 * linearGradient with default offsets runs diagonally from the top-left to the bottom-right of the
 * icon circle.
 */
private val IconBgGradient = Brush.linearGradient(
    colors = listOf(
        Color(0xFF7C3AED),
        Color(0xFFD17CFD)
    )
)

/**
 * This composable doesn't hide itself; it is on screen while composed. onCancel falls back to
 * onDismiss, so without a separate handler the cancel button runs the dismiss path.
 */
@Composable
fun AppAlertDialog(
    @DrawableRes icon: Int,
    content: @Composable (() -> Unit)?=null,
    title: String,
    message: String,
    cancelText: String = "取消",
    confirmText: String = "确定",
    cancelable: Boolean = true,
    width: Dp = 150.dp,
    height: Dp = 150.dp,
    onDismiss: () -> Unit,
    onCancel: () -> Unit = onDismiss,
    onConfirm: () -> Unit
) {
    // The config is resolved from Koin on every composition of this function, since the lookup
    // isn't wrapped in remember.
    val appConfig: AppCustomConfig = KoinJavaComponent.inject<AppCustomConfig>(AppCustomConfig::class.java).value
    // Reading the flow as Compose state recomposes the dialog when enableAd changes, which adds or
    // removes both banners.
    val enableAdState = appConfig.enableAd.collectAsState()
    // remember keeps the key fixed across recompositions, so the same slot is reused until
    // dispose; the prefix keeps it apart from the footer key even when both take the same
    // millisecond.
    val adHeaderKey = remember { "ad_header_${System.currentTimeMillis()}" }
    val adFooterKey = remember { "ad_footer_${System.currentTimeMillis()}" }

    // The Unit key runs this once per entry into composition, so both slots are released exactly
    // when the dialog leaves, whether or not a banner was ever shown.
    DisposableEffect(Unit) {
        onDispose {
            // 清理广告资源
            AdCacheRegistry.release(adHeaderKey)
            AdCacheRegistry.release(adFooterKey)
        }
    }

    // Back press and outside taps don't request dismissal, so the buttons are the only ways out
    // the dialog offers. With the platform default width off, the scrim can span the whole window.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        )
    ) {
        // 黑色半透明背景
        ConstraintLayout(
            modifier = Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.5f)).fillMaxWidth()
        ) {
            // Both ad refs are always created; the header one is constrained only while enableAd
            // is true.
            val (contentRef, adHeaderRef, adFooterRef) = createRefs()

            // The column takes the parent width minus 20 dp on each side and sits in the vertical
            // span left above the footer box.
            Column(modifier = Modifier.constrainAs(contentRef, FooterAnchors(adFooterRef))) {
                // 1. 顶部图标（增加外发光）
                Box(
                    modifier = Modifier.padding(20.dp).size(width = width, height = height)
                        .shadow(
                            elevation = 8.dp,
                            shape = CircleShape,
                            ambientColor = Color(0x33C5003F),
                            spotColor = Color(0x33C5003F)
                        )
                        .clip(CircleShape)
                        .background(brush = IconBgGradient)
                        .padding(24.dp)
                        .align(Alignment.CenterHorizontally),
                    contentAlignment = Alignment.Center
                ) {
                    // With the default 150 dp size, the circle is 150 dp and the 24 dp inner
                    // padding leaves the icon 102 dp square. The outer 20 dp padding lies outside
                    // the circle.
                    Icon(
                        painter = painterResource(id = icon),
                        contentDescription = "icon",
                        modifier = Modifier.fillMaxSize(),
                        tint = Color.White
                    )
                }

                // The 24 dp top padding adds to the icon box's 20 dp bottom padding, giving 44 dp
                // between the circle and the title.
                Column(
                    modifier = Modifier.fillMaxWidth().padding(top = 24.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // 标题
                    Text(
                        text = title,
                        modifier = Modifier.fillMaxWidth(),
                        style = MaterialTheme.typography.bold16.copy(color = Color(0xFF999999)),
                        textAlign = TextAlign.Center
                    )
                    Spacer(Modifier.height(24.dp))
                    // 消息内容
                    Text(
                        text = message,
                        modifier = Modifier.fillMaxWidth(),
                        style = MaterialTheme.typography.bodyMedium.copy(color = Color.White),
                        textAlign = TextAlign.Center
                    )
                }

                // 按钮区域
                Row(
                    modifier = Modifier.fillMaxWidth().padding(vertical = 24.dp),
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    // 取消按钮
                    // 动态按钮
                    if (cancelText != "完成") {
                        // Passing "完成" as cancelText switches to a single-button mode. The cancel
                        // button is omitted, and the confirm button, the only weighted child,
                        // fills the row width minus the 16 dp spacer, drawn with the plain
                        // translucent fill instead of the gradient.
                        Row(
                            modifier = Modifier
                                .weight(1f)
                                .height(50.dp)
                                .clip(RoundedCornerShape(25.dp))
                                .background(CancelBgColor)
                                .clickable { onCancel() }
                                .padding(start = 53.dp, end = 53.dp),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Center
                        ) {

                            // The 53 dp padding on each side leaves this label the button width
                            // minus 106 dp.
                            Text(
                                text = cancelText,
                                modifier = Modifier.padding(start = 0.dp),
                                color = Color(color = 0xFFFFFFFF)
                            )
                        }
                    }

                    // This gap stays even in single-button mode, so the lone confirm button stops
                    // 16 dp short of the row's start.
                    Spacer(Modifier.width(16.dp))

                    // 确认按钮
                    // 动态按钮
                    Row(
                        modifier = Modifier
                            .weight(1f)
                            .height(50.dp)
                            .clip(RoundedCornerShape(25.dp))
                            .background(
                                brush = if (cancelText == "完成") SolidColor(CancelBgColor) else ConfirmGradient
                            )
                            .clickable { onConfirm() }
                            .padding(start = 53.dp, end = 53.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Center
                    ) {

                        Text(
                            text = confirmText,
                            modifier = Modifier.padding(start = 0.dp),
                            color = Color(color = 0xFFFFFFFF)
                        )
                    }
                }
            }

            // The header banner is composed only while enableAd is true.
            if (enableAdState.value) {
                // Only top and end are linked, so the banner keeps its own size and lines up with
                // the column's top-right (top-end) corner, overlapping the icon area.
                AdFeedView(
                    modifier = Modifier
                        .constrainAs(adHeaderRef, ContentAnchors(contentRef))
                        .padding(bottom = 8.dp),
                    slotKey = adHeaderKey
                )
            }

            // The footer box is pinned to the parent's bottom at full width in both modes, so the
            // content, linked to its top, stands above it; the banner (a banner's height, the feed
            // view fills its box) is inside it only while enableAd is true.
            Box(modifier = Modifier.constrainAs(adFooterRef, FillConstraints).padding(bottom = 8.dp)) {
                // Without a banner the box is just its 8 dp bottom padding tall; with one it is
                // 108 dp, and the content column's span shrinks by that much.
                if (enableAdState.value) {
                    AdFeedView(modifier = Modifier.fillMaxWidth().height(100.dp), slotKey = adFooterKey)
                }
            }
        }
    }
}

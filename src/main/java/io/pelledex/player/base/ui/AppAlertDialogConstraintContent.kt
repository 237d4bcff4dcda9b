/*
 * Draws an alert dialog inside a ConstraintLayout scope: a card with an icon, a title, a message
 * and one or two buttons, a close icon placed against the card, and optional ad boxes above and
 * below it. Each call first marks the content tracker and the composition source, then resets the
 * scope and creates fresh refs before any child is placed, so this order must hold. Constraints
 * come from AppAlertDialogConstraintSet and are remembered per ref. After the children are
 * emitted, a remembered ConstraintSideEffect built from the scope, the start and end states and
 * the channel is handed to SideEffect.
 */
package io.pelledex.player.base.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.zallavia.adsdk.view.AdFeedView
import channels.ConstraintChannel
import io.pelledex.player.R

/**
 * Implements a composable function type, so an instance can be passed wherever a composable
 * content lambda is expected; all of its inputs are fixed at construction except the values read
 * from the state parameters.
 */
private class AppAlertDialogConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: ConstraintChannel,
    private val start: MutableState<Any?>,
    private val end: MutableState<Any?>,
    private val onDismiss: () -> Unit,
    private val icon: (@Composable () -> Unit)?,
    private val title: String,
    private val message: String,
    private val iconRes: Int,
    private val isShowCancel: Boolean,
    private val onCancel: () -> Unit,
    private val onConfirm: () -> Unit,
    private val cancelText: String,
    private val confirmText: String,
    private val adHeaderHeight: Float,
    private val adHeaderSlotKey: String,
    private val enableAd: State<Boolean>,
    private val adFooterHeight: Float,
    private val adFooterSlotKey: String,
) : @Composable () -> Unit {

    /**
     * Must run inside a ConstraintLayoutScope composition, because every child below uses
     * constrainAs with refs from that scope.
     */
    @Composable
    override fun invoke() {
        // Assigns the tracker on every invocation, so code that observes contentTracker sees that
        // the content ran; whether observers are notified depends on that state's equality policy.
        contentTracker.value = Unit
        // Only an Unknown source is upgraded to Content; any other value already recorded is kept.
        if (compositionSource.value === CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Resetting before createRefs makes each pass hand out refs from a cleared scope rather
        // than adding to the previous pass's refs.
        scope.reset()
        with(scope) {
            // The ref named dialogContainer is attached to the close icon below, not to the card.
            val (header, content, footer, dialogContainer) = scope.createRefs()
            // Dialog 内容区域
            Column(
                modifier = Modifier
                    .constrainAs(content, remember(footer) { AppAlertDialogConstraintSet.constrainContent(footer) })
                    .fillMaxWidth()
                    .shadow(
                        elevation = 20.dp,
                        shape = RoundedCornerShape(20.dp),
                        ambientColor = Color.Black.copy(alpha = 0.2f),
                        spotColor = Color.Black
                    )
                    .background(DialogBgColor)
                    .padding(horizontal = 25.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // 图标
                Spacer(modifier = Modifier.height(25.dp))
                // 支持自定义图标
                if (icon != null) {
                    // A custom icon replaces the whole default circle, so iconRes is not read in
                    // that case.
                    icon()
                } else {
                    // Paints DialogBgColor as a circle, then clips and draws IconBgGradient on
                    // top, so the gradient stays inside the 65dp circle.
                    Box(
                        modifier = Modifier
                            .size(65.dp)
                            .background(DialogBgColor, CircleShape)
                            .clip(CircleShape)
                            .background(IconBgGradient),
                        contentAlignment = Alignment.Center
                    ) {
                        // The image is decorative and has no content description.
                        Image(
                            painter = painterResource(iconRes),
                            contentDescription = null,
                            modifier = Modifier.size(30.dp)
                        )
                    }
                }

                // Together with the 25dp top spacer, this fixes the vertical rhythm of the card:
                // 25, icon, 15, title, 15, message, 20, buttons, 25.
                Spacer(modifier = Modifier.height(15.dp))
                // 标题
                Text(
                    text = title,
                    modifier = Modifier.fillMaxWidth(), // 必须添加，否则文本居中不生效
                    style = TextStyle(
                        color = Color.White,
                        fontSize = 16f.sp,
                        fontWeight = FontWeight.W900
                    ),
                    textAlign = TextAlign.Center

                )

                // The message uses the same centered full-width text setup as the title, but at
                // 15sp and normal weight.
                Spacer(modifier = Modifier.height(15.dp))
                // 消息内容
                Text(
                    text = message,
                    modifier = Modifier.fillMaxWidth(), // 必须添加，否则文本居中不生效
                    style = TextStyle(
                        color = Color.White,
                        fontSize = 15f.sp,
                        textAlign = TextAlign.Center
                    )
                )

                // Separates the message from the button row.
                Spacer(modifier = Modifier.height(20.dp))

                // 按钮容器
                val buttonShape = RoundedCornerShape(31.dp)
                // Both buttons use weight 1f, so they split the width left after the 12dp gap; in
                // a 300dp row each gets 144dp, and with cancel hidden the confirm button fills the
                // row.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // 取消按钮
                    if (isShowCancel) {
                        // Clipping before background and clickable keeps both the fill and the
                        // touch ripple inside the pill shape.
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .height(50.dp)
                                .clip(buttonShape)
                                .background(CancelBgColor, buttonShape)
                                .clickable(onClick = onCancel),
                            contentAlignment = Alignment.Center
                        ) {
                            // The label takes its color from the literal given here, not from a
                            // shared constant.
                            Text(
                                text = cancelText,
                                style = TextStyle(
                                    color = Color(0x99F8E6FF),
                                    fontSize = 15.sp,
                                    fontWeight = FontWeight.W900
                                )
                            )
                        }
                    }


                    // 确定按钮
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .height(50.dp)
                            .clip(buttonShape)
                            .background(ConfirmGradient, buttonShape)
                            .clickable(onClick = onConfirm),
                        contentAlignment = Alignment.Center
                    ) {
                        // The confirm button is shown in every case, whatever isShowCancel is.
                        Text(
                            text = confirmText,
                            style = TextStyle(
                                color = Color.White,
                                fontSize = 15.sp,
                                fontWeight = FontWeight.W900
                            )
                        )
                    }
                }

                // Bottom padding of the card, matching the 25dp top spacer.
                Spacer(modifier = Modifier.height(25.dp))
            }

            // 关闭图标
            Image(
                painter = painterResource(R.drawable.ic_dialog_close),
                contentDescription = "关闭",
                modifier = Modifier
                    .constrainAs(dialogContainer, remember(content) { AppAlertDialogConstraintSet.constrainCloseIcon(content) })
                    .padding(top = 15.dp, end = 15.dp)
                    .size(13.dp)
                    .clickable(onClick = onDismiss)
            )

            // 顶部广告
            Box(
                modifier = Modifier.constrainAs(header, remember { AppAlertDialogConstraintSet.constrainHeader() }),
                contentAlignment = Alignment.TopStart
            ) {
                // The ad is drawn only when enabled and the height is positive; otherwise the box
                // stays in the layout but is empty. A height of 90f becomes 90dp.
                if (enableAd.value && adHeaderHeight > 0f) {
                    // The ad slot is chosen by adHeaderSlotKey.
                    AdFeedView(
                        Modifier
                            .fillMaxWidth()
                            .height(adHeaderHeight.dp),
                        adHeaderSlotKey
                    )
                }
            }
            // 底部广告
            Box(
                modifier = Modifier.constrainAs(footer, remember { AppAlertDialogConstraintSet.constrainFooter() }),
                contentAlignment = Alignment.TopStart
            ) {
                // Same rule as the header: enableAd is read here, so changing it recomposes both
                // ad boxes.
                if (enableAd.value && adFooterHeight > 0f) {
                    // The footer ad uses its own slot key and height, independent of the header.
                    AdFeedView(
                        Modifier
                            .fillMaxWidth()
                            .height(adFooterHeight.dp),
                        adFooterSlotKey
                    )
                }
            }
        }
        // Rebuilt only when scope or channel changes; start and end are not keys, so the object
        // made on the first pass keeps the state objects it was given.
        val sideEffect = remember(scope, channel) {
            ConstraintSideEffect(scope, start, end, channel)
        }
        // SideEffect runs the remembered object after each composition is applied, so it sees the
        // refs and constraints created above.
        SideEffect(sideEffect)
    }
}

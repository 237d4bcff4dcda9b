/*
 * Builds an alert dialog inside a ConstraintLayoutScope supplied by the caller. It draws a rounded
 * card with an icon, a title, a message and one or two buttons. A close icon is pinned to the
 * card's top-end corner, and optional ad boxes sit above and below. The class only stores its
 * inputs, and invoke() draws them, so an instance is called like a composable from within the
 * layout's content. Each call writes contentTracker and resets the scope before it creates the
 * references. It then compares the scope's helper hash with the value taken before the reset and
 * reports any change through onHelpersChanged.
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.zallavia.adsdk.view.AdFeedView
import io.pelledex.player.AppResource

class AppAlertDialogConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val onDismiss: () -> Unit,
    private val icon: @Composable (() -> Unit)?,
    private val title: String,
    private val message: String,
    private val iconRes: Int,
    private val isShowCancel: Boolean,
    private val onCancel: () -> Unit,
    private val onConfirm: () -> Unit,
    private val cancelText: String,
    private val confirmText: String,
    private val adHeaderHeight: Dp,
    private val adHeaderSlotKey: String,
    private val enableAd: State<Boolean>,
    private val adFooterHeight: Dp,
    private val adFooterSlotKey: String,
) {
    /**
     * Every call rebuilds all constraints from scratch. The card's bottom is tied to the top of
     * the lower ad box, which rests on the parent's bottom. The upper ad box rests on the parent's
     * top.
     */
    @Composable
    operator fun invoke() {
        // This writes the shared tracker on every composition of this content, so anything
        // observing contentTracker sees each run.
        contentTracker.value = Unit
        // The hash is captured before reset so it can be compared with the hash after the
        // constraints below are rebuilt.
        val helperMaxTag = scope.helpersHashCode
        // Reset drops references from the previous run, so createRefs hands out a fresh set of
        // four each time.
        scope.reset()
        // Use the refs as the code binds them: titleRef holds the card, buttonRef the close icon,
        // dialogRef the upper ad box and messageRef the lower ad box.
        val (dialogRef, titleRef, messageRef, buttonRef) = scope.createRefs()

        Column(
            modifier = with(scope) {
                Modifier.constrainAs(titleRef) {
                    bottom.linkTo(messageRef.top)
                }
            }
                .fillMaxWidth()
                .clip(RoundedCornerShape(20.dp))
                .background(DialogBgColor)
                .padding(horizontal = 25.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            Spacer(modifier = Modifier.height(25.dp))
            // A caller-supplied icon replaces the default circle entirely, and iconRes is then
            // ignored.
            if (icon != null) {
                icon.invoke()
            } else {
                // The first background paints an unclipped circle in the dialog color, then the
                // clip limits the gradient to that same 65dp circle.
                Box(
                    modifier = Modifier
                        .size(65.dp)
                        .background(DialogBgColor, CircleShape)
                        .clip(CircleShape)
                        .background(
                            brush = IconBgGradient,
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    // 这个布局会响应size的宽高，所以设置背景可以占满
                    Image(
                        modifier = Modifier.size(30.dp),
                        painter = painterResource(id = iconRes), contentDescription = null
                    )
                }
            }
            Spacer(modifier = Modifier.height(15.dp))
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = title,
                textAlign = TextAlign.Center,
                style = TextStyle(
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.W900
                )
            )
            Spacer(modifier = Modifier.height(15.dp))
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = message,
                style = TextStyle(color = Color.White, fontSize = 15.sp, textAlign = TextAlign.Center)
            )
            Spacer(modifier = Modifier.height(20.dp))
            val buttonShape = RoundedCornerShape(31.dp)
            // Both buttons take weight 1f. With cancel shown, a 250dp row gives each button (250 −
            // 12) / 2 = 119dp. Without cancel, confirm fills the row.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Clipping before clickable keeps the press ripple inside the rounded 31dp shape.
                if (isShowCancel) {
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .height(50.dp)
                            .clip(buttonShape)
                            .background(CancelBgColor, buttonShape)
                            .clickable(onClick = onCancel),
                        contentAlignment = Alignment.Center
                    ) {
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
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .height(50.dp)
                        .clip(buttonShape)
                        .background(brush = ConfirmGradient, shape = buttonShape)
                        .clickable(onClick = onConfirm),
                    contentAlignment = Alignment.Center
                ) {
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
            Spacer(modifier = Modifier.height(25.dp))
        }
        // Padding comes before size, so the 13dp icon sits 15dp in from the card's top-end corner,
        // and only that 13dp square responds to taps.
        Image(
            modifier = with(scope) {
                Modifier.constrainAs(buttonRef) {
                    top.linkTo(titleRef.top)
                    end.linkTo(titleRef.end)
                }
            }
                .padding(top = 15.dp, end = 15.dp)
                .size(13.dp)
                .clickable(onClick = onDismiss),
            painter = painterResource(AppResource.drawable.ic_dialog_close),
            contentDescription = "关闭"
        )
        Box(
            modifier = with(scope) {
                Modifier.constrainAs(dialogRef) {
                    top.linkTo(parent.top)
                }
            }
        ) {
            // Reading enableAd.value here subscribes this content to it, so toggling it recomposes
            // the dialog. A height of 0.dp leaves the box empty, with no ad view.
            if (enableAd.value && adHeaderHeight.value > 0f) {
                AdFeedView(
                    Modifier
                        .fillMaxWidth()
                        .height(adHeaderHeight),
                    adHeaderSlotKey,
                )
            }
        }
        Box(
            modifier = with(scope) {
                Modifier.constrainAs(messageRef) {
                    bottom.linkTo(parent.bottom)
                }
            }
        ) {
            // The same rule applies to the lower slot, and an empty box lets the card settle
            // directly above the parent's bottom edge.
            if (enableAd.value && adFooterHeight.value > 0f) {
                AdFeedView(
                    Modifier
                        .fillMaxWidth()
                        .height(adFooterHeight),
                    adFooterSlotKey,
                )
            }
        }
        // SideEffect defers the callback until composition succeeds, so the callback runs only
        // when rebuilding changed the helper hash.
        if (scope.helpersHashCode != helperMaxTag) {
            SideEffect {
                onHelpersChanged()
            }
        }
    }
}

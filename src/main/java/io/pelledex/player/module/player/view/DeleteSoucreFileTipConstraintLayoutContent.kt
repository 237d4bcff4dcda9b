/*
 * Renders a delete-confirmation dialog as the content of a Compose ConstraintLayout, with optional
 * ad slots above and below it. The invoke method first resets the shared ConstraintLayoutScope and
 * creates fresh references. It then emits the dialog card, the header box and the footer box, each
 * constrained through that scope. It ends by comparing the scope's helper hash with the value it
 * had before the reset and reports a change through onHelpersChanged. The dismiss and confirm
 * callbacks are wired straight to the close icon and the two buttons.
 */
package io.pelledex.player.module.player.view

import android.content.Context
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
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.zallavia.adsdk.view.AdFeedView
import K.AsyncImage
import io.pelledex.player.R
import io.pelledex.shared.model.FileItem

/**
 * Composable content for ConstraintLayout
 */
private class DeleteSoucreFileTipConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val onDismiss: () -> Unit,
    private val count: Int,
    private val fileList: List<FileItem>,
    private val context: Context,
    private val onConfirm: () -> Unit,
    private val adHeaderHeight: Dp,
    private val adHeaderSlotKey: String,
    private val enableAd: State<Boolean>,
    private val adFooterHeight: Dp,
    private val adFooterSlotKey: String,
) {
    /**
     * Recomposes the whole layout body, including the preview and the ad slots, from the
     * constructor values and the enableAd state.
     */
    @Composable
    operator fun invoke() {
        // Writing the tracker on every invocation makes each recomposition of this content visible
        // to whatever reads contentTracker.
        contentTracker.value = Unit
        // The hash is captured before reset so that the check at the end can detect whether this
        // pass built different helpers.
        val helpersHashCode = scope.helpersHashCode
        // Clearing the scope lets createRefs below start from an empty set instead of adding to
        // the previous pass's references.
        scope.reset()
        // The fourth reference is created but not laid out
        val (top, center, footer, bottom) = scope.createRefs()
        Box(
            modifier = with(scope) {
                Modifier
                    .constrainAs(center) {
                        // The top is anchored to the parent and the bottom to the footer's top,
                        // and bias 1.0 pushes the card down against the footer. When no footer ad
                        // is shown, the footer box is empty, so the card sits at the parent's
                        // bottom.
                        this.linkTo(parent.top, footer.top, topMargin = 0.dp, bottomMargin = 0.dp, bias = 1.0f)
                        // Equal zero margins with bias 0.5 center the card horizontally.
                        this.linkTo(parent.start, parent.end, startMargin = 0.dp, endMargin = 0.dp,  bias = 0.5f)
                    }
            }
                .clip(RoundedCornerShape(14.dp))
                .background(DeleteDialogBgColor),
            contentAlignment = Alignment.TopStart
        ) {
            // The clickable modifier is placed before the padding, so the whole 15dp padded area
            // around the 13dp icon is the close target.
            Box(
                modifier = Modifier
                    .clickable(onClick = onDismiss)
                    .padding(15.dp)
                    .align(Alignment.TopEnd)
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_dialog_close),
                    contentDescription = "关闭",
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .size(13.dp)
                )
            }

            // Horizontal padding of 24dp insets the text, the preview and the buttons from the
            // card edges.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = 24.dp,
                        vertical = 0.dp
                    ),
                horizontalAlignment = Alignment.End,
                verticalArrangement = Arrangement.Top
            ) {
                // The close icon needs 15dp of padding plus 13dp of height, which is 28dp. A 48dp
                // spacer keeps the question text below that corner.
                Spacer(Modifier.height(48.dp))
                // The message comes from the app name and count. The count is passed separately
                // from fileList, so it can differ from fileList.size.
                Text(
                    text = "要允许${stringResource(R.string.app_name)}删除这 ${count} 个视频吗？",
                    modifier = Modifier
                        .fillMaxWidth(),
                    style = TextStyle(
                        color = Color.White,
                        fontSize = 16.sp,
                        lineHeight = 15.sp
                    )

                )
                Spacer(Modifier.height(12.dp))
                // With an empty list, no preview and no 18dp gap are emitted, and the buttons
                // follow the 12dp spacer directly.
                if (fileList.isNotEmpty()) {
                    // A single file gets one large image, and two or more files go to
                    // StackedImageCards.
                    if (fileList.size==1){
                        // The request object built from the context gets c set to the parsed uri
                        // string of the first file and f set to P.g(1). It is passed to Z.h.a, and
                        // requestBuilder.a() then becomes the AsyncImage model.
                        val requestBuilder = Z.d(context).apply {
                            this.c = Uri.parse(fileList.first().uri)
                            this.f = P.g(1)
                        }
                        Z.h.a(requestBuilder)
                        // A fixed 16:9 ratio is applied at full width. For example, a 270dp wide
                        // column gives a preview about 151.9dp tall, and Crop fills that box.
                        AsyncImage(
                            model = requestBuilder.a(),
                            contentDescription = null,
                            modifier = Modifier
                                .fillMaxWidth()
                                .aspectRatio(16f / 9f)
                                .clip(RoundedCornerShape(12.dp)),
                            contentScale = ContentScale.Crop
                        )

                    }else {
                        StackedImageCards(fileList, context)
                    }
                    Spacer(Modifier.height(18.dp))
                }

                // 两个按钮
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // 拒绝按钮
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .height(50.dp)
                            .clip(RoundedCornerShape(24.dp))
                            .background(DeleteCancelBgColor)
                            .clickable(onClick = onDismiss),
                        contentAlignment = Alignment.Center
                    ) {
                        // Each button has weight 1f and the two are spaced 12dp apart, so each one
                        // gets half of the row width minus 12dp.
                        Text(
                            text = "拒绝",
                            style = TextStyle(
                                color = Color(0x99F8E6FF),
                                fontSize = 15.sp,
                                fontWeight = FontWeight.Medium
                            )
                        )
                    }

                    // 允许按钮
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .height(50.dp)
                            .clip(RoundedCornerShape(24.dp))
                            .background(brush = DeleteConfirmGradient)
                            .clickable(onClick = onConfirm),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = "允许",
                            style = TextStyle(
                                color = Color.White,
                                fontSize = 15.sp,
                                fontWeight = FontWeight.Bold
                            )
                        )
                    }
                }
                // The 25dp spacer is the card's bottom padding under the buttons.
                Spacer(Modifier.height(25.dp))
            }
        }
        Box(
            modifier = with(scope) {
                Modifier
                    .constrainAs(top) {
                        // Bias 0.0 pins this header box to the parent's top, with 8dp inset on
                        // both sides.
                        this.linkTo(parent.top, parent.bottom, topMargin = 0.dp, bottomMargin = 0.dp, bias = 0.0f)
                        this.linkTo(parent.start, parent.end, startMargin = 8.dp, endMargin = 8.dp,  bias = 0.5f)
                    }
            },
            contentAlignment = Alignment.TopStart
        ) {
            // Reading enableAd.value here makes the header recompose when that state changes. A
            // height of zero or less hides the slot even when ads are enabled.
            if (enableAd.value && adHeaderHeight > 0.dp) {
                AdFeedView(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(adHeaderHeight),
                    slotKey = adHeaderSlotKey
                )
            }
        }
        Box(
            modifier = with(scope) {
                Modifier
                    .constrainAs(footer) {
                        // Bias 1.0 pins the footer to the parent's bottom, and its top edge is the
                        // line the card rests on.
                        this.linkTo(parent.top, parent.bottom, topMargin = 0.dp, bottomMargin = 0.dp, bias = 1.0f)
                        // The start margin is 0dp and the end margin is 8dp, so the 0.5 bias
                        // centers the box within the space left after those margins.
                        this.linkTo(parent.start,  parent.end, startMargin = 0.dp, endMargin = 8.dp,  bias = 0.5f)
                    }
            },
            contentAlignment = Alignment.TopStart
        ) {
            // The same two conditions as the header gate the footer ad. Without the ad, the box
            // has no content.
            if (enableAd.value && adFooterHeight > 0.dp) {
                AdFeedView(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(adFooterHeight),
                    slotKey = adFooterSlotKey
                )
            }
        }
        // The callback fires only when this pass built different helpers from the previous one.
        if (scope.helpersHashCode != helpersHashCode) {
            // SideEffect runs onHelpersChanged after the composition is applied, not during
            // composition itself.
            SideEffect(onHelpersChanged)
        }
    }
}

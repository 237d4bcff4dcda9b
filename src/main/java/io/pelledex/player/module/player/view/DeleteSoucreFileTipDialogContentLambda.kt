/*
 * Builds the content of a confirm-delete dialog inside a ConstraintLayout scope. It draws a card
 * with a close icon, a prompt, a preview of the files and two buttons, plus optional ad boxes
 * above and below the card. On each composition, invoke writes the caller's tracker and
 * composition-source holders, resets the scope, creates refs and lays out three constrained boxes.
 * Only after composition commits does it pass the scope's constraints to the shared channel with
 * the start and end states. The backticked fields are state and layout objects owned by the
 * caller. The remaining fields are data and callbacks for the dialog.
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
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.a_2
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import channels.ConstraintChannel
import com.zallavia.adsdk.view.AdFeedView
import K.AsyncImage
import io.pelledex.player.R
import io.pelledex.shared.model.FileItem

/**
 * Holds everything the dialog content needs, so invoke takes no arguments and can be called
 * directly as a composable.
 */
class DeleteSoucreFileTipDialogContentLambda(
    private val `$contentTracker`: MutableState<Unit>,
    private val `$compositionSource`: Ref<CompositionSource>,
    private val `$scope`: ConstraintLayoutScope,
    private val `$channel`: ConstraintChannel,
    private val `$start`: MutableState<Any?>,
    private val `$end`: MutableState<Any?>,
    private val onDismiss: () -> Unit,
    private val count: Int,
    private val fileList: List<FileItem>,
    private val context: Context,
    private val onConfirm: () -> Unit,
    private val adHeaderHeight: Float,
    private val adHeaderSlotKey: String,
    private val enableAd: State<Boolean>,
    private val adFooterHeight: Float,
    private val adFooterSlotKey: String
) {
    @Composable
    operator fun invoke() {
        // Writes the caller-owned tracker on every run of this content, whatever was stored
        // before.
        `$contentTracker`.value = Unit
        // Only an Unknown source is upgraded to Content; any other value already set is left
        // untouched.
        if (`$compositionSource`.value === CompositionSource.Unknown) {
            `$compositionSource`.value = CompositionSource.Content
        }
        // Clears the refs and constraints from the previous pass, so createRefs and constrainAs
        // below start from an empty scope instead of adding to old entries.
        `$scope`.reset()
        with(`$scope`) {
            val (`title$ref`, `card$ref`, `adfooter$ref`, barrier1) = createRefs()
            // The card is constrained only by its bottom edge, which sits on the footer box's top.
            // With no footer ad the footer box is empty, so the card rests near the parent's
            // bottom.
            Box(
                modifier = a_2.f(
                    Modifier.constrainAs(
                        ref = `card$ref`,
                        constrainBlock = {
                            bottom.linkTo(`adfooter$ref`.top)
                        }
                    ),
                    14f
                )
                    .background(
                        color = DeleteDialogBgColor
                    ),
                propagateMinConstraints = false
            ) {
                // The padding is inside the clickable, so the touch area is the 13dp icon plus
                // 15dp on each side, 43dp square, anchored at the card's top end.
                Box(
                    modifier = Modifier
                        .clickable(
                            enabled = true,
                            onClick = { onDismiss() }
                        )
                        .padding(15.dp)
                        .align(Alignment.TopEnd),
                    propagateMinConstraints = false
                ) {
                    Image(
                        painter = painterResource(R.drawable.ic_dialog_close),
                        contentDescription = "关闭",
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .size(13.dp)
                    )
                }
                // Horizontal padding of 24dp on both sides leaves a content width of card width
                // minus 48dp. For example, a 360dp card gives 312dp.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = 24.dp,
                            end = 24.dp
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.End
                ) {
                    // 48dp of top space keeps the prompt below the 43dp close target, so the text
                    // is not covered by it.
                    Spacer(Modifier.height(48.dp))
                    // The number shown comes from the count parameter, not from fileList.size, so
                    // the caller decides what figure appears.
                    Text(
                        text = "要允许" + stringResource(R.string.app_name) + "删除这 " + count + " 个视频吗？",
                        style = TextStyle(
                            color = Color.White,
                            fontSize = 16.sp,
                            lineHeight = 15.sp
                        ),
                        modifier = Modifier.fillMaxWidth()
                    )
                    Spacer(Modifier.height(12.dp))
                    // With an empty list both the preview and its 18dp spacer are skipped, so the
                    // buttons follow the prompt after only 12dp.
                    if (fileList.isNotEmpty()) {
                        // Exactly one file gets a single full-width image. Two or more go to the
                        // stacked preview.
                        if (fileList.size == 1) {
                            // The request gets the first file's uri, parsed with Uri.parse, before
                            // the result of request.a() is passed to AsyncImage as the model.
                            val request = Z.d(context)
                            request.c = Uri.parse(fileList.first().uri)
                            request.f = P.g(1)
                            Z.h.a(request)
                            // 1.7777778 is 16/9, so at 312dp wide the image is about 175.5dp tall.
                            // Crop fills that box and trims whatever overflows.
                            AsyncImage(
                                model = request.a(),
                                contentDescription = null,
                                modifier = a_2.f(
                                    Modifier
                                        .fillMaxWidth()
                                        .aspectRatio(ratio = 1.7777778f),
                                    12f
                                ),
                                contentScale = ContentScale.Crop
                            )
                        } else {
                            // Receives the whole list and the context to draw the multi-file
                            // preview.
                            StackedImageCards(fileList, context)
                        }
                        Spacer(Modifier.height(18.dp))
                    }
                    // Both buttons have weight 1 with a 12dp gap, so each gets half of what
                    // remains. At 312dp wide that is (312 - 12) / 2 = 150dp each.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        // The reject button calls onDismiss, the same callback as the close icon,
                        // so both ways out behave alike.
                        Box(
                            modifier = a_2.f(
                                Modifier
                                    .weight(1.0f, true)
                                    .height(50.dp),
                                24f
                            )
                                .background(
                                    color = DeleteCancelBgColor
                                )
                                .clickable(
                                    enabled = true,
                                    onClick = { onDismiss() }
                                ),
                            contentAlignment = Alignment.Center,
                            propagateMinConstraints = false
                        ) {
                            Text(
                                text = "拒绝",
                                style = TextStyle(
                                    color = Color(0x99F8E6FF),
                                    fontSize = 15.sp,
                                    fontWeight = FontWeight.Medium
                                )
                            )
                        }
                        // The allow button calls only onConfirm. This content never calls
                        // onDismiss after it, so closing the dialog is left to the owner of that
                        // callback.
                        Box(
                            modifier = a_2.f(
                                Modifier
                                    .weight(1.0f, true)
                                    .height(50.dp),
                                24f
                            )
                                .background(
                                    brush = DeleteConfirmGradient
                                )
                                .clickable(
                                    enabled = true,
                                    onClick = { onConfirm() }
                                ),
                            contentAlignment = Alignment.Center,
                            propagateMinConstraints = false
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
                    Spacer(Modifier.height(25.dp))
                }
            }
            // Header ad box pinned to the parent's top. The card is not linked to it, so with a
            // tall header and a tall card the two can overlap.
            Box(
                modifier = Modifier.constrainAs(
                    ref = `title$ref`,
                    constrainBlock = {
                        top.linkTo(parent.top)
                    }
                ),
                contentAlignment = Alignment.TopStart,
                propagateMinConstraints = false
            ) {
                // Reading enableAd.value here makes this box recompose when the flag changes. A
                // height of zero or less hides the ad even when ads are enabled.
                if (enableAd.value && adHeaderHeight > 0f) {
                    AdFeedView(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(adHeaderHeight.dp),
                        slotKey = adHeaderSlotKey
                    )
                }
            }
            Box(
                modifier = Modifier.constrainAs(
                    ref = `adfooter$ref`,
                    constrainBlock = {
                        bottom.linkTo(parent.bottom)
                    }
                ),
                contentAlignment = Alignment.TopStart,
                propagateMinConstraints = false
            ) {
                // Same gate as the header: the footer ad needs ads enabled and a positive height.
                // Otherwise the box stays empty.
                if (enableAd.value && adFooterHeight > 0f) {
                    AdFeedView(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(adFooterHeight.dp),
                        slotKey = adFooterSlotKey
                    )
                }
            }
        }
        // Hands the constraints collected in this pass to the layout.
        SideEffect {
            // SideEffect runs only after the composition is applied, so the channel never receives
            // constraints from a pass that was discarded.
            `$scope`.syncChannel(`$channel`, `$start`, `$end`)
        }
    }
}

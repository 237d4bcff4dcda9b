/*
 * Shows a full-screen dialog that ignores back presses and outside taps, over a half-transparent
 * black scrim holding a header slot and a footer slot placed by AdHeaderConstraints and
 * FullWidthTopConstraints. The public composable reads the enableAd flag, makes two slot ids once
 * per dialog and hands them to AdSlotDisposable on disposal, then forwards everything to the
 * private content. StackedImageCards separately draws up to three file thumbnails as an offset
 * stack.
 */
package io.pelledex.player.module.player.view

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.zIndex
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.constraintlayout.compose.ConstraintLayout
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import io.pelledex.shared.base.model.AppCustomConfig
import io.pelledex.shared.model.FileItem
import org.koin.java.KoinJavaComponent

@Composable
fun DeleteSoucreFileTipDialog(
    fileList: List<FileItem>,
    confirmTextSize: Dp = 150.dp,
    cancelTextSize: Dp = 150.dp,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    val context = LocalContext.current
    val fileCount = fileList.size
    // The by delegate resolves the Lazy from Koin on first read, which happens on the next line.
    val appCustomConfig: AppCustomConfig by KoinJavaComponent.inject(AppCustomConfig::class.java)
    // collectAsState with no initial value reads the StateFlow's current value and recomposes the
    // dialog whenever the flag changes.
    val enableAd by appCustomConfig.enableAd.collectAsState()
    // 独立广告位
    val ansHeaderId = remember { "ad_header_delete_soucre_${System.currentTimeMillis()}" }
    val ansFooterId = remember { "ad_footer_delete_soucre_${System.currentTimeMillis()}" }

    // Keyed on Unit, the effect is set up once and its onDispose runs only when the dialog leaves
    // composition, passing both ids.
    DisposableEffect(Unit) { onDispose { AdSlotDisposable(ansHeaderId, ansFooterId).dispose() } }

    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false,
        ),
    ) {
        DeleteSoucreFileTipDialogContent(
            onDismiss = onDismiss,
            fileCount = fileCount,
            fileList = fileList,
            context = context,
            onConfirm = onConfirm,
            confirmTextSize = confirmTextSize,
            headerId = ansHeaderId,
            enableAd = enableAd,
            cancelTextSize = cancelTextSize,
            footerId = ansFooterId,
        )
    }
}

@Composable
private fun DeleteSoucreFileTipDialogContent(
    onDismiss: () -> Unit,
    fileCount: Int,
    fileList: List<FileItem>,
    context: Context,
    onConfirm: () -> Unit,
    confirmTextSize: Dp,
    headerId: String,
    enableAd: Boolean,
    cancelTextSize: Dp,
    footerId: String,
) {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.5f))
            .fillMaxWidth(),
    ) {
        val (adHeader, adFooter) = createRefs()

        // ↑ 广告 Header（独立位）
        Box(
            modifier = Modifier.constrainAs(adHeader, AdHeaderConstraints(adFooter)),
        )

        // ↓ 广告 Footer（独立位）
        Box(
            modifier = Modifier.constrainAs(adFooter, FullWidthTopConstraints()),
        )
    }
}

@Composable
fun StackedImageCards(
    list: List<FileItem>,
    context: Context,
) {
    // Only the first three items are kept, then reversed so the first item is composed last, gets
    // the highest zIndex and lands on top.
    val fileList = list.take(3)
    val reversed = fileList.reversed()
    val size = reversed.size
    val cardHeight = 18.dp
    val widthPerLayer = 10.dp

    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopCenter,
    ) {
        reversed.forEachIndexed { index, item ->
            val offsetY = (cardHeight * (size - 1 - index))
            val offsetX = widthPerLayer * (size - 1 - index)

            AsyncImage(
                model = ImageRequest.Builder(context)
                    .data(Uri.parse(item.uri))
                    .build(),
                contentDescription = null,
                modifier = Modifier
                    .zIndex(index.toFloat())
                    .padding(
                        start = offsetX,
                        top = offsetY,
                        end = offsetX,
                    )
                    .fillMaxWidth()
                    .aspectRatio(16 / 9f)
                    .clip(RoundedCornerShape(12.dp)),
                contentScale = ContentScale.Crop,
            )
        }
    }
}

val DeleteDialogBgColor = Color(0xFF2B194B)
val DeleteCancelBgColor = Color(0x24FFFFFF)
val DeleteConfirmGradient =
    Brush.horizontalGradient(listOf(Color(color = 0xFF7C3AED), Color(color = 0xFFD17CFD)))

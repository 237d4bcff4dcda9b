/*
 * These composables draw a static, non-interactive guide screen. GuideDetailScreen passes a top
 * bar and a list body from ComposableSingletonsGuideDetailScreenKt to AppScreen. GuideStep frames
 * one step as a large title, a description and a two-layer card with a BoxScope slot. The Step01
 * to Step04 composables build hard-coded sample layouts from the private helpers FileTypeCard,
 * GuideVideoItem and ItemPlayItem. No state is held, and the colour values at the bottom of the
 * file are shared by several of these composables.
 */
package io.pelledex.player.module.guide.view

import app.ui.AppScreen
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import io.pelledex.player.R
import io.pelledex.shared.base.ui.AppBtnView

@Composable
fun GuideDetailScreen() {
    // The title bar and the scrolling list of the four steps come from the screen's singletons.
    AppScreen(
        topBar = { ComposableSingletonsGuideDetailScreenKt.topBarContent() }
    ) {
        // The with block makes the object the receiver, so guideListContent resolves on it inside
        // AppScreen's content lambda.
        with(ComposableSingletonsGuideDetailScreenKt) { guideListContent() }
    }
}

/**
 * Renders a title in DeepPurple, a white description and a framed card whose inner area runs the
 * caller's content, with 16dp between the three.
 */
@Composable
internal fun GuideStep(
    title: String,
    desc: String,
    content: @Composable BoxScope.() -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = title,
            color = DeepPurple,
            fontSize = 33.sp,
            fontWeight = FontWeight.W900
        )
        Text(
            text = desc,
            color = Color.White,
            fontSize = 15.sp,
            fontWeight = FontWeight.Medium
        )
        // The outer frame is filled with borderColor and given a thin translucent white outline.
        // Background and border come before padding in the chain, so they cover the whole box, and
        // the 12dp inset leaves a dark band visible around the inner white card.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(borderColor, RoundedCornerShape(12.dp))
                .border(
                    width = 0.5.dp,
                    color = Color(0x30FFFFFF),
                    shape = RoundedCornerShape(12.dp)
                )
                .padding(12.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // The inner white card adds its own 12dp padding, so slot content sits 24dp inside the
            // outer frame's edge.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White, RoundedCornerShape(12.dp))
                    .padding(12.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // Content runs with this Box's BoxScope as receiver, so callers can use align and
                // other BoxScope modifiers.
                content()
            }
        }
    }
}

/**
 * Two file-type cards split the row around a thin grey divider.
 */
@Composable
internal fun Step01Content() {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Both cards use weight 1f, so they share the width left after the 1dp divider equally. In
        // a 300dp row each card gets 149.5dp.
        FileTypeCard(
            modifier = Modifier.weight(1f),
            iconRes = R.drawable.ic_guide_item_video,
            title = "视频",
        )
        Box(
            modifier = Modifier
                .width(1.dp)
                .height(40.dp)
                .background(Color(0xFFE5E7EB))
        )
        FileTypeCard(
            modifier = Modifier.weight(1f),
            iconRes = R.drawable.ic_guide_item_img,
            title = "图片",
        )
    }
}

@Composable
internal fun Step02Content() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 30.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // The import button is fixed at 70dp tall, and its click handler does nothing.
        AppBtnView(
            text = "立即导入",
            iconRes = R.drawable.ic_import,
            height = 70.dp,
            onClick = {

            }
        )
        GuideVideoItem(
            title = "Screenrecorder-2026-01...",
        )
        GuideVideoItem(
            title = "Screenrecorder-2026-01...",
        )
    }
}

/**
 * Two sample video rows sit above a centred dark pill showing an import message and size.
 */
@Composable
internal fun Step03Content() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 30.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        GuideVideoItem(
            title = "Screenrecorder-2026-01...",
        )
        GuideVideoItem(
            title = "Screenrecorder-2026-01...",
        )
        // The pill only wraps its text, so this full-width Box with Center alignment centres it
        // horizontally.
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            // Clip comes before background so the rounded corners also mask the fill. The 0xCC
            // alpha makes the black about 80 percent opaque.
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(20.dp))
                    .background(Color(0xCC000000))
                    .padding(horizontal = 23.dp, vertical = 13.dp),
                contentAlignment = Alignment.TopStart
            ) {
                Text(
                    text = "导入成功  99.8MB",
                    color = Color.White,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium
                )
            }
        }
    }

}

/**
 * Two equal-width labels sit side by side above one sample video row and a grey date and size
 * caption.
 */
@Composable
internal fun Step04Content() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 30.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(15.dp)
        ) {
            // Both labels use weight 1f with a 15dp gap, so each takes half of the remaining
            // width. The first is filled purple with white text, and the second is only outlined,
            // with its text in DeepPurple.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .clip(RoundedCornerShape(33.dp))
                    .background(Color(0xFF8F5CF4))
                    .padding(horizontal = 20.dp, vertical = 12.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = "私密视频",
                    color = Color.White,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.W900
                )
            }
            Box(
                modifier = Modifier
                    .weight(1f)
                    .clip(RoundedCornerShape(20.dp))
                    .border(
                        width = 2.dp,
                        color = DeepPurple,
                        shape = RoundedCornerShape(33.dp)
                    )
                    .padding(horizontal = 20.dp, vertical = 12.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = "本地视频",
                    color = DeepPurple,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.W900
                )
            }
        }
        GuideVideoItem(
            title = "Screenrecorder-2026-01...",
        )
        Text(
            text = "2026-01-01 12:00 · 99.8MB",
            color = Color(0xFF999999),
            fontSize = 15.sp,
        )
    }
}

/**
 * The modifier is applied only to the outer Column, so a caller's weight sizes the whole card
 * while the icon box keeps its own size.
 */
@Composable
private fun FileTypeCard(
    modifier: Modifier = Modifier,
    iconRes: Int,
    title: String,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The box sizes to the 31dp icon plus 16dp padding on each side, giving about 63dp square.
        // The border is drawn inside those bounds.
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(10.dp))
                .background(Color.White)
                .border(
                    width = 2.dp,
                    color = Color(0x1C000000),
                    shape = RoundedCornerShape(10.dp)
                )
                .padding(16.dp),
            contentAlignment = Alignment.Center
        ) {
            Image(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier.size(31.dp)
            )
        }
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = title,
            color = Color(0xFF666666),
            fontSize = 15.sp,
        )
    }
}

/**
 * Shows a thumbnail, a one-line title with an optional subtitle, and a trailing more icon in a
 * rounded lavender row. Every call in this file omits subtitle, so only the title line is drawn.
 */
@Composable
private fun GuideVideoItem(
    title: String,
    subtitle: String? = null,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(Color(0xFFF5F0FF))
            .padding(horizontal = 12.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        ItemPlayItem()
        // Weight 1f gives the text column all space left after the 55dp thumbnail, the 20dp icon,
        // 24dp of padding and two 12dp gaps. In a 320dp row that leaves 197dp.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // A single line with an ellipsis keeps a long title from wrapping or pushing the more
            // icon out of the row.
            Text(
                text = title,
                color = Color(0xFF333333),
                fontSize = 15.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            if (subtitle != null) {
                Text(
                    text = subtitle,
                    color = Color(0xFF9CA3AF),
                    fontSize = 12.sp,
                )
            }
        }
        Icon(
            painter = painterResource(R.drawable.ic_more),
            contentDescription = "更多",
            modifier = Modifier
                .size(20.dp),
            tint = Color(0xFFBDB2D3)
        )
    }
}

/**
 * Draws a fixed 55 by 44dp rounded purple tile with a 22dp play icon centred in it.
 */
@Composable
private fun ItemPlayItem() {
    Box(
        modifier = Modifier
            .size(55.dp, 44.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(Color(0xFF7C3AED)),
        contentAlignment = Alignment.Center
    ) {
        Image(
            painter = painterResource(R.drawable.ic_guide_item_play),
            contentDescription = null,
            modifier = Modifier.size(22.dp),
        )
    }
}

private val PrimaryPurple = Color(0xFF8B5CF6)
private val LightPurpleBg = Color(0xFFF3EEFF)
/**
 * Used for GuideStep titles and for the outlined label and its text in Step04Content.
 */
private val DeepPurple = Color(0xFFD17CFD)
/**
 * Fills the outer frame of every GuideStep card.
 */
private val borderColor = Color(0xFF493B57)

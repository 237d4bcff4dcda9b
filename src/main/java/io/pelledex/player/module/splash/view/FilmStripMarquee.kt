/*
 * Draws a horizontal strip of image tiles that seems to loop forever. It does this by repeating
 * the image list across a very large virtual item count and scrolling it without end using linear
 * tweens. Both public functions call one private core and differ only in direction and default
 * duration. The core starts the list near the middle of the virtual range so it can scroll either
 * way.
 */
package io.pelledex.player.module.splash.view

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The row holds this many items and cycles through the images by index modulo the list size, so
 * the strip only runs out after this many tiles.
 */
private const val VIRTUAL_ITEM_COUNT = 100_000

/**
 * 无缝循环跑马灯
 */
@Composable
fun FilmStripMarquee(
    images      : List<Int>,
    modifier    : Modifier = Modifier,
    tileWidth   : Dp = 110.dp,
    rowHeight   : Dp = 145.dp,
    spacing     : Dp = 6.dp,
    durationMs  : Int = 9000
) = FilmStripCore(images, modifier, tileWidth, rowHeight, spacing, durationMs, reverse = false)

/**
 * Same as FilmStripMarquee, but scrolls by a negative amount, so the strip moves toward lower item
 * indices.
 */
@Composable
fun FilmStripMarqueeReverse(
    images      : List<Int>,
    modifier    : Modifier = Modifier,
    tileWidth   : Dp = 110.dp,
    rowHeight   : Dp = 145.dp,
    spacing     : Dp = 6.dp,
    durationMs  : Int = 10_000
) = FilmStripCore(images, modifier, tileWidth, rowHeight, spacing, durationMs, reverse = true)

@Composable
private fun FilmStripCore(
    images: List<Int>,
    modifier: Modifier,
    tileWidth: Dp,
    rowHeight: Dp,
    spacing: Dp,
    durationMs: Int,
    reverse: Boolean
) {
    // Returning early for an empty list also prevents the modulo by images.size below from
    // dividing by zero.
    if (images.isEmpty()) return

    val density = LocalDensity.current
    // 测量出完整跑一圈需要多少像素
    val pixelsPerCycle = with(density) { (tileWidth + spacing).toPx() * images.size }
    // The start index is rounded down to a multiple of the image count, so the first visible tile
    // is images[0]. For example, with 3 images, 50000 % 3 = 2, which gives 49998.
    val initialFirst = remember(images.size) { (VIRTUAL_ITEM_COUNT / 2) - ((VIRTUAL_ITEM_COUNT / 2) % images.size) }
    val listState = rememberLazyListState(initialFirstVisibleItemIndex = initialFirst)

    // Each animateScrollBy suspends until its tween finishes, then the loop starts the next cycle.
    // For example, 5 images at the default sizes scroll (110+6)×5 = 580 dp per 9000 ms and end on
    // the same layout they started from.
    LaunchedEffect(reverse, durationMs) {
        while (true) {
            listState.animateScrollBy(
                value = if (reverse) -pixelsPerCycle else pixelsPerCycle,
                animationSpec = tween(
                    durationMillis = durationMs,
                    easing = LinearEasing
                )
            )
        }
    }

    LazyRow(
        // ★★★ 把传入的 modifier 接管，并强制填满宽度
        modifier = modifier.fillMaxWidth().height(rowHeight),
        state = listState,
    ) {
        // Each slot is tileWidth plus spacing wide, which matches pixelsPerCycle. The image fills
        // only tileWidth from the start of the slot, so the spacing is left as a trailing gap.
        items(
            count = VIRTUAL_ITEM_COUNT,
            itemContent = { index ->
                val resId = images[index % images.size]
                Box(
                    modifier = Modifier
                        .width(tileWidth + spacing)
                        .height(rowHeight),
                    contentAlignment = Alignment.TopStart
                ) {
                    Image(
                        painter = painterResource(resId),
                        contentDescription = null,
                        modifier = Modifier
                            .width(tileWidth)
                            .fillMaxHeight()
                            .align(Alignment.CenterStart),
                        contentScale = ContentScale.Crop
                    )
                }
            }
        )
    }
}

/*
 * Shows a list of image URIs in a horizontal pager where the current page can be pinch-zoomed and
 * panned. ImagePreviewPage holds one scale and offset state for the whole pager, resets it when
 * the current page changes, and passes it only to the current page. ImagePreviewItem turns touch
 * gestures into a new scale and offset and reports them back through a callback. When a zoomed
 * image is dragged past a horizontal edge, it asks the pager to move one page, because swipe
 * paging is disabled while zoomed.
 */
package io.pelledex.player.module.base.view

import coil3.compose.AsyncImage
import coil3.compose.AsyncImagePainter
import coil3.request.ImageRequest
import coil3.request.crossfade
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.*
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.launch

@Composable
fun ImagePreviewPage(
    uris: List<String>,
    initialIndex: Int = 0,
    onPageChanged: (Int) -> Unit = {},
    modifier: Modifier = Modifier,
) {
    // An empty list renders nothing, which also keeps the coerceIn below from getting the range 0
    // to -1.
    if (uris.isEmpty()) return
    // The start page is clamped: an initialIndex of 7 with 3 URIs opens page 2.
    val pagerState = rememberPagerState(
        initialPage = initialIndex.coerceIn(0, uris.size - 1),
        pageCount = { uris.size },
    )
    val coroutineScope = rememberCoroutineScope()

    var scaleState = remember<MutableFloatState> { mutableFloatStateOf(1f) }
    val offsetState = remember { mutableStateOf(Offset.Zero) }

    // snapshotFlow emits the starting page and then each change. So onPageChanged also fires for
    // the initial page, and zoom is cleared on every page change.
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.currentPage }.collect { page ->
            scaleState.floatValue = 1f
            offsetState.value = Offset.Zero
            onPageChanged(page)
        }
    }

    // Swiping is off while the scale is above 1, so one-finger drags pan the zoomed image instead
    // of changing pages.
    HorizontalPager(
        state = pagerState,
        modifier = modifier.fillMaxSize(),
        userScrollEnabled = scaleState.floatValue <= 1f,
    ) { page ->
        val uri = uris.getOrElse(page) { "" }
        // Only the current page gets the shared zoom; neighbours shown during a swipe stay
        // unscaled.
        val isCurrent = page == pagerState.currentPage
        ImagePreviewItem(
            uri = uri,
            scale = if (isCurrent) scaleState.floatValue else 1f,
            offset = if (isCurrent) offsetState.value else Offset.Zero,
            onScaleOffsetChange = { newScale, newOffset ->
                scaleState.floatValue = newScale
                offsetState.value = newOffset
            },
            onEdgeSwipe = { direction ->
                val target = if (direction < 0) (pagerState.currentPage + 1).coerceAtMost(uris.size - 1)
                else (pagerState.currentPage - 1).coerceAtLeast(0)
                if (target != pagerState.currentPage) {
                    // Direction 1 targets the previous page and -1 the next, clamped at both ends.
                    // Zoom is reset before the animation so swiping is enabled again.
                    scaleState.floatValue = 1f
                    offsetState.value = Offset.Zero
                    coroutineScope.launch {
                        pagerState.animateScrollToPage(target)
                    }
                }
            },
        )
    }
}

@Composable
private fun ImagePreviewItem(
    uri: String,
    scale: Float,
    offset: Offset,
    onScaleOffsetChange: (Float, Offset) -> Unit,
    onEdgeSwipe: (Int) -> Unit,
) {
    val context = LocalContext.current
    // Both flags are set from AsyncImage's onState and drive the overlays below the image.
    val isLoading = remember { mutableStateOf(true) }
    val isError = remember { mutableStateOf(false) }
    // Width in pixels, set after layout. It is 0 before the first measure, which makes the pan
    // limit 0.
    val containerWidth = remember { mutableIntStateOf(0) }
    // pointerInput(Unit) never restarts, so these wrappers let each new gesture start from the
    // latest scale and offset.
    val currentScale = rememberUpdatedState(scale)
    val currentOffset = rememberUpdatedState(offset)

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black)
            .onSizeChanged { containerWidth.intValue = it.width }
            .pointerInput(Unit) {
                awaitEachGesture {
                    // requireUnconsumed = false starts the gesture even if the down event was
                    // already consumed.
                    awaitFirstDown(requireUnconsumed = false)
                    // Local copies build up the changes during one gesture and are reported on
                    // each event.
                    var scale = currentScale.value
                    var offset = currentOffset.value
                    var edgeSwipeTriggered = false
                    do {
                        val event = awaitPointerEvent()
                        val pressedCount = event.changes.count { it.pressed }
                        if (pressedCount >= 2) {
                            val zoomChange = event.calculateZoom()
                            val panChange = event.calculatePan()
                            event.changes.forEach { it.consume() }
                            // A scale of 4 times a zoom of 1.5 gives 6, clamped to 5. Pinching
                            // below 1 snaps back to 1, and the next line then resets the offset.
                            scale = (scale * zoomChange).coerceIn(1f, 5f)
                            offset = if (scale > 1f) offset + panChange else Offset.Zero
                            onScaleOffsetChange(scale, offset)
                        } else if (pressedCount == 1 && scale > 1f) {
                            // One finger pans the zoomed image; dragging past a horizontal edge asks once per gesture to change page.
                            val panChange = event.calculatePan()
                            // This is half the extra width: scale 2 and width 1000 allow 500 px
                            // each way.
                            val maxX = (scale - 1f) * containerWidth.intValue / 2f
                            val newX = offset.x + panChange.x
                            // Dragging right past the left edge sends 1 (previous page). After
                            // either edge triggers, the rest of this gesture no longer pans.
                            if (newX > maxX && panChange.x > 0f && !edgeSwipeTriggered) {
                                edgeSwipeTriggered = true
                                onEdgeSwipe(if (panChange.x > 0) 1 else -1)
                            } else if (newX < -maxX && panChange.x < 0f && !edgeSwipeTriggered) {
                                // Dragging left past the right edge sends -1 (next page).
                                edgeSwipeTriggered = true
                                onEdgeSwipe(if (panChange.x > 0) 1 else -1)
                            } else if (!edgeSwipeTriggered) {
                                // Only x is limited; y can pan without bound.
                                offset = Offset(
                                    x = newX.coerceIn(-maxX, maxX),
                                    y = offset.y + panChange.y,
                                )
                                event.changes.forEach { it.consume() }
                                onScaleOffsetChange(scale, offset)
                            }
                        }
                    } while (event.changes.any { it.pressed })
                }
            },
        contentAlignment = Alignment.Center,
    ) {
        // A new request is built on each recomposition of this item.
        val requestBuilder = ImageRequest.Builder(context)
        requestBuilder.data(Uri.parse(uri))
        requestBuilder.crossfade(true)
        AsyncImage(
            model = requestBuilder.build(),
            contentDescription = "预览图片",
            modifier = Modifier
                .fillMaxSize()
                .graphicsLayer(
                    scaleX = scale,
                    scaleY = scale,
                    translationX = offset.x,
                    translationY = offset.y,
                ),
            onState = { state ->
                isLoading.value = state is AsyncImagePainter.State.Loading
                isError.value = state is AsyncImagePainter.State.Error
            },
            contentScale = ContentScale.Fit,
        )

        if (isLoading.value) {
            CircularProgressIndicator(color = Color.White)
        }
        if (isError.value) {
            // Load-failure message, drawn over the black background.
            Text(text = "加载失败，请检查文件是否存在", color = Color.White)
        }
    }
}

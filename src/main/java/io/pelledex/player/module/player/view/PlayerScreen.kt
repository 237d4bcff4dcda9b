/*
 * Builds a full-screen video player that plays the view model's current file and turns horizontal
 * swipes into volume steps or moves to another item. One pointerInput loop, restarted whenever
 * playIndex changes, reads the music stream volume for each gesture. It waits for a mostly
 * horizontal drag, adds up its x distance in dragOffset, and on release picks an action from the
 * zone where the finger first went down. A volume step writes the new level into barTitle and
 * raises showSwipeHint, which the LaunchedEffect lowers again; a move to another item hides the
 * overlay controls. Leaving composition releases the model and clears the ready flag that gates
 * the snap button.
 */
package io.pelledex.player.module.player.view

import app.ui.AppScreen
import app.ui.statusBarHeightDp

import android.annotation.SuppressLint
import android.media.AudioManager
import android.widget.VideoView

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.awaitTouchSlopOrCancellation
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.changedToUp
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.ViewModelStoreOwner

import io.pelledex.player.MainActivity
import io.pelledex.player.module.player.vm.AppPlayerViewModel

import kotlinx.coroutines.delay

import org.koin.compose.viewmodel.koinViewModel

import kotlin.math.abs

/**
 * Volume step used only until the first gesture reads the stream's real level.
 */
private const val INITIAL_VOLUME_INDEX = 3
/**
 * Minimum finished-drag distance, in pixels because pointer positions are pixels; the checks use
 * strict comparisons, so a drag of exactly 150 does nothing.
 */
private const val SWIPE_THRESHOLD = 150f

/**
 * Both the default model's ViewModelStoreOwner cast and the later MainActivity cast expect
 * LocalContext to be the hosting activity itself; the suppression covers those casts.
 */
@SuppressLint("ContextCastToActivity")
@Composable
fun PlayerScreen(
    isActive: Boolean = false,
    model: AppPlayerViewModel = koinViewModel(viewModelStoreOwner = LocalContext.current as ViewModelStoreOwner),
) {
    // Collected as state so a new file or index recomposes the screen; playIndex also keys
    // pointerInput, so the gesture loop restarts after every navigation.
    val playFile by model.playFile.collectAsState()
    val playIndex by model.playIndex.collectAsState()

    val statusBarHeight = statusBarHeightDp()
    var isControlsVisible by remember { mutableStateOf(true) }
    // A plain remembered local, not state: onViewCreated assigns it and onDispose clears it, but
    // neither assignment triggers recomposition.
    var playerView = remember<VideoView?> { null }
    var barTitle by remember { mutableStateOf("") }
    var showSwipeHint by remember { mutableStateOf(false) }
    // Running horizontal distance of the current drag, positive to the right; it is set to 0 at
    // each press and again once a drag is handled.
    var dragOffset by remember { mutableFloatStateOf(0f) }
    var showBar by remember { mutableStateOf(false) }

    // 提示显示一段时间后自动隐藏
    LaunchedEffect(showSwipeHint) {
        if (showSwipeHint) {
            delay(800)
            showSwipeHint = false
        }
    }

    // Starts at INITIAL_VOLUME_INDEX (3) and is re-read from the stream's current volume at every
    // gesture, so a swipe steps from the device volume, including changes made with the hardware keys.
    var volumeIndex by remember { mutableStateOf(INITIAL_VOLUME_INDEX) }
    var isPlayerReady by remember { mutableStateOf(false) }

    // Keyed on Unit, so the effect is set up once per entry into composition; disposing releases
    // the model and resets isPlayerReady, which hides SnapProgressButton.
    DisposableEffect(Unit) {
        onDispose {
            model.release()
            playerView = null
            isPlayerReady = false
        }
    }
    val activity = LocalContext.current as MainActivity
    AppScreen {
        ConstraintLayout(
            modifier = Modifier
                .matchParentSize()
                .pointerInput(playIndex) {
                    // The block runs once per press-to-release sequence, so max and current volume
                    // are re-read for every gesture.
                    awaitEachGesture {
                        val maxVolume = activity.audioManager
                            .getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                        volumeIndex = activity.audioManager
                            .getStreamVolume(AudioManager.STREAM_MUSIC)
                        // 等第一次按下（不预消费，让点击继续传递给下层可见区域）
                        val down = awaitFirstDown(requireUnconsumed = false)
                        dragOffset = 0f
                        var isDragging = false
                        val width = size.width.toFloat()
                        // With a zero width both zone edges would be 0, so the gesture is dropped
                        // before any zone test.
                        if (width <= 0f) return@awaitEachGesture
                        // The lambda runs once movement passes touch slop; only a move with more x
                        // than y is consumed and counted, so a vertical move leaves isDragging
                        // false.
                        val dragChange = awaitTouchSlopOrCancellation(down.id) { change, over ->
                            if (abs(over.x) > abs(over.y)) {
                                change.consume()
                                dragOffset += over.x
                                isDragging = true
                            }
                        }
                        // Null means the pointer went up or was cancelled before slop was reached,
                        // and nothing is consumed, so the touch stays available to lower layers.
                        if (dragChange == null || !isDragging) return@awaitEachGesture
                        // 拖动中：消费所有变化事件
                        do {
                            val event = awaitPointerEvent()
                            // Only the first finger is followed; if its id is missing from an
                            // event, the drag ends.
                            val change = event.changes.firstOrNull { it.id == down.id } ?: break
                            // 松手
                            if (change.changedToUp()) break
                            // An unpressed change without changedToUp covers cancellation, which
                            // ends the drag the same way as a release.
                            if (!change.pressed) break
                            val posChange = change.positionChange()
                            if (posChange != Offset.Zero) {
                                // Only the x difference is added, so a purely vertical move inside
                                // the drag adds 0 to dragOffset.
                                val actualDelta = change.position.x - change.previousPosition.x
                                change.consume()
                                dragOffset += actualDelta
                            }
                        } while (true)
                        // 拖动结束，处理动作逻辑
                        val totalDrag = dragOffset
                        dragOffset = 0f
                        // Zones come from the press point, not from where the drag ends; with
                        // width 1080, leftEdge is 270 and rightEdge 810, so presses at x 100, 500
                        // and 900 land in the volume, middle and right zones.
                        val leftEdge = width * 0.25f
                        val rightEdge = width * 0.75f
                        when {
                            // 左侧25%区域 → 向右拖 = 增加音量
                            down.position.x < leftEdge -> {
                                // Example: volume 7 of 15 and a drag of +200 gives 8, written with
                                // flags 0 and shown as "8"; at 15 or at 0 the step and the hint
                                // are skipped.
                                if (totalDrag > SWIPE_THRESHOLD && volumeIndex < maxVolume) {
                                    volumeIndex++
                                    activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumeIndex, 0)
                                    barTitle = volumeIndex.toString()
                                    showSwipeHint = true
                                } else if (totalDrag < -SWIPE_THRESHOLD && volumeIndex > 0) {
                                    volumeIndex--
                                    activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumeIndex, 0)
                                    barTitle = volumeIndex.toString()
                                    showSwipeHint = true
                                }
                            }
                            // 中间50%区域 → 左右切换播放
                            down.position.x in leftEdge..rightEdge -> {
                                // Both edges belong to this middle range. A leftward drag goes to
                                // the next item and a rightward drag to the previous one, and
                                // either hides the controls.
                                if (totalDrag < -SWIPE_THRESHOLD) {
                                    model.navigateNext()
                                    isControlsVisible = false
                                } else if (totalDrag > SWIPE_THRESHOLD) {
                                    model.navigatePrevious()
                                    isControlsVisible = false
                                }
                            }
                            // 右侧25%区域（含右侧外） → 向右拖 = 前进，向左拖 = 退后
                            else -> {
                                // Directions here are the reverse of the middle zone: a rightward
                                // drag goes next. Any press beyond rightEdge, including one past
                                // the width, falls here.
                                if (totalDrag > SWIPE_THRESHOLD) {
                                    model.navigateNext()
                                    isControlsVisible = false
                                } else if (totalDrag < -SWIPE_THRESHOLD) {
                                    model.navigatePrevious()
                                    isControlsVisible = false
                                }
                            }
                        }
                    }
                },
        ) {
            // Four references constrain the overlays; VideoViewPanner takes none and is placed by
            // ConstraintLayout's defaults.
            val (ivTitleBar, ivSnapHint, swSnap, ivCast) = createRefs()

            // onViewCreated stores the view and sets isPlayerReady, which is what makes
            // SnapProgressButton visible.
            VideoViewPanner(
                visible = isActive,
                file = playFile,
                onViewCreated = { view ->
                    playerView = view
                    isPlayerReady = true
                }
            )

            ItemCastButton(modifier = Modifier.constrainAs(ivCast) {
                top.linkTo(parent.top, margin = statusBarHeight)
                end.linkTo(parent.end)
            })
            SnapProgressButton(
                modifier = Modifier
                    .constrainAs(swSnap) {
                        end.linkTo(parent.end)
                        bottom.linkTo(parent.bottom)
                    },
                visible = isPlayerReady,
                displayPlayRate = false
            )

            // This arrow pair shares isControlsVisible with the title bar, so both vanish together
            // after the first swipe to another item.
            AnimatedVisibility(
                modifier = Modifier.constrainAs(ivSnapHint) {
                    top.linkTo(parent.top, margin = statusBarHeight + 16.dp)
                    end.linkTo(parent.end)
                },
                visible = isControlsVisible,
                enter = scaleIn(initialScale = 0.7f),
                exit = scaleOut()
            ) {
                Row(
                    modifier = Modifier
                        .background(
                            color = Color.White.copy(0.75f),
                            shape = RoundedCornerShape(
                                topStart = 20.dp,
                                bottomStart = 20.dp
                            )
                        )
                        .padding(10.dp)
                ) {
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.KeyboardArrowLeft,
                        contentDescription = "",
                        tint = Color.Gray,
                        modifier = Modifier.size(20.dp)
                    )
                    Spacer(Modifier.width(10.dp))
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                        contentDescription = "",
                        tint = Color.Gray,
                        modifier = Modifier.size(20.dp)
                    )
                }
            }

            // The back action finishes the whole activity.
            VideoControlButton(
                modifier = Modifier.constrainAs(ivTitleBar) {
                    top.linkTo(parent.top, margin = statusBarHeight)
                    start.linkTo(parent.start)
                },
                visible = isControlsVisible,
                onBack = { activity.finish() }
            )
        }
        // Declared after the ConstraintLayout, so the volume hint is drawn above the player and
        // its controls, centred in AppScreen.
        AnimatedVisibility(
            visible = showSwipeHint,
            modifier = Modifier.align(Alignment.Center),
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(8.dp))
                    .background(Color(0xBB000000))
                    .padding(horizontal = 20.dp, vertical = 10.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = barTitle,
                    color = Color.White,
                    fontSize = 14.sp
                )
            }
        }
    }
}

/*
 * Turns vertical drags into next or previous file navigation. Drag amounts add up in dragOffset,
 * which is zeroed when a drag starts, ends or is cancelled, so each gesture is judged on its own.
 * Passing 150 pixels in either direction counts adCount down, asks the activity for a video ad
 * when the count reaches zero, and then either switches file through the view model or shows an
 * end-of-list hint.
 */
package io.pelledex.player.module.player.view

import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import io.pelledex.player.MainActivity
import io.pelledex.player.module.player.vm.AppPlayerViewModel

class PlayerSwipeHandler(
    private val dragOffset: MutableFloatState,
    private val viewModel: AppPlayerViewModel,
    private val adCount: MutableState<Int>,
    private val activity: MainActivity,
    private val isCompletionHandled: MutableState<Boolean>,
    private val swipeHint: MutableState<String>,
    private val showSwipeHint: MutableState<Boolean>
) : PointerInputEventHandler {
    /**
     * The arguments are positional: drag start, drag end, drag cancel, and then each movement
     * step.
     */
    override suspend fun PointerInputScope.invoke() {
        detectVerticalDragGestures(
            { offset -> onDragStartReset(dragOffset, offset) },
            { resetDragOffset(dragOffset) },
            { onDragCancelReset(dragOffset) },
            { change, dragAmount ->
                onVerticalDragStep(
                    viewModel,
                    dragOffset,
                    adCount,
                    activity,
                    isCompletionHandled,
                    swipeHint,
                    showSwipeHint,
                    change,
                    dragAmount
                )
            }
        )
    }

    companion object {
        fun resetDragOffset(state: MutableFloatState) {
            state.floatValue = 0.0f
        }

        fun onDragStartReset(state: MutableFloatState, offset: Offset) {
            state.floatValue = 0.0f
        }

        fun onDragCancelReset(state: MutableFloatState) {
            state.floatValue = 0.0f
        }

        fun onVerticalDragStep(
            viewModel: AppPlayerViewModel,
            dragOffset: MutableFloatState,
            adCount: MutableState<Int>,
            activity: MainActivity,
            isCompletionHandled: MutableState<Boolean>,
            swipeHint: MutableState<String>,
            showSwipeHint: MutableState<Boolean>,
            change: PointerInputChange,
            dragAmount: Float
        ) {
            // Consuming the change marks this movement as handled, so other pointer handlers that
            // check for consumption ignore it.
            change.consume()
            // Upward movement gives negative amounts, so steps of -60, -60 and -40 add up to -160
            // and pass the threshold on the third step.
            dragOffset.floatValue = dragOffset.floatValue + dragAmount
            val threshold = 150f
            // While the offset stays within -150 to 150, neither branch runs and the offset keeps
            // accumulating.
            if (dragOffset.floatValue < -threshold) {
                // Swipe up: count down to the next ad, then move to the next file
                adCount.value = adCount.value - 1
                // After a reset to 3, an ad is requested on every third triggering swipe, whether
                // or not a file change follows.
                if (adCount.value <= 0) {
                    viewModel.viewModelLunch {
                        activity.loadScreenVideoAd(null, "")
                    }
                    adCount.value = 3
                }
                if (viewModel.hasNext()) {
                    // The flag is raised before switching; loading or preparing the new file
                    // clears it again.
                    isCompletionHandled.value = true
                    viewModel.playNext()
                } else {
                    // At the end of the list no switch happens; only the hint text and its
                    // visibility flag are set.
                    swipeHint.value = "已经是最后一个了"
                    showSwipeHint.value = true
                }
                // Zeroing after a trigger means the same continued drag needs another full 150
                // pixels to switch again.
                dragOffset.floatValue = 0.0f
            } else if (dragOffset.floatValue > threshold) {
                // Swipe down: count down to the next ad, then move to the previous file
                adCount.value = adCount.value - 1
                if (adCount.value <= 0) {
                    viewModel.viewModelLunch {
                        activity.loadScreenVideoAd(null, "")
                    }
                    adCount.value = 3
                }
                if (viewModel.hasPrev()) {
                    isCompletionHandled.value = true
                    viewModel.playPrev()
                } else {
                    swipeHint.value = "已经是第一个了"
                    showSwipeHint.value = true
                }
                dragOffset.floatValue = 0.0f
            }
        }
    }
}

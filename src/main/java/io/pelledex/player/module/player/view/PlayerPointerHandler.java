/*
 * Handles one vertical drag step. It takes the pointer change and the drag amount, and forwards
 * both, together with the view model, the activity and five pieces of Compose state it captured,
 * to onVerticalDragStep. It has no variant; every call goes to that one function.
 */
package io.pelledex.player.module.player.view;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.input.pointer.PointerInputChange;

import io.pelledex.player.MainActivity;
import io.pelledex.player.module.player.vm.AppPlayerViewModel;

import kotlin.jvm.functions.Function2;

    public final class PlayerPointerHandler implements Function2 {
        public final AppPlayerViewModel $viewModel;
        public final MainActivity $activity;
        public final MutableState $showControls$delegate;
        public final MutableFloatState $dragOffset;
        public final MutableState $brightness$delegate;
        public final MutableState $volume$delegate;
        public final MutableState $gestureHint$delegate;

        /**
         * The parameter order differs from both the field order and the order used in the call
         * below. The float state comes first here, but it is passed second to onVerticalDragStep.
         */
        public PlayerPointerHandler(MutableFloatState mutableFloatState, AppPlayerViewModel appPlayerViewModel, MutableState mutableState, MainActivity mainActivity, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4) {
            this.$viewModel = appPlayerViewModel;
            this.$dragOffset = mutableFloatState;
            this.$showControls$delegate = mutableState;
            this.$activity = mainActivity;
            this.$brightness$delegate = mutableState2;
            this.$volume$delegate = mutableState3;
            this.$gestureHint$delegate = mutableState4;
        }

        @Override
        public final Object invoke(Object obj, Object obj2) {
            PointerInputChange change = (PointerInputChange) obj;
            // The second argument must be a non-null Float, because assigning it to a float
            // unboxes it.
            float dragAmount = (Float) obj2;
            // The captured values are passed as view model, drag offset, controls, activity,
            // brightness, volume and hint, followed by the change and the amount.
            return PlayerScreenKt$PlayerScreen$3$1$1.onVerticalDragStep(this.$viewModel, this.$dragOffset, this.$showControls$delegate, this.$activity, this.$brightness$delegate, this.$volume$delegate, this.$gestureHint$delegate, change, dragAmount);
        }
    }

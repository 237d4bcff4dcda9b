/*
 * Builds the splash screen's constraint-layout content and places the ad view and the countdown
 * button conditionally. On each composition it writes the content tracker, records where the
 * composition came from, resets the scope and recreates two references. After composition, a
 * remembered side effect passes the scope, start, end and channel to ConstraintLayoutSideEffect to
 * submit the constraint update. The tracker is shared with the measure policy, and splashAdView
 * and countdownSeconds are shared with the ad factory and the click handler.
 */
package io.pelledex.player.module.splash.view

import channel.ConstraintChannel
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.navigation.NavHostController

/**
 * ConstraintLayout Kotlin DSL 的内容区 Composable。
 *
 * 记录组合来源，放置广告视图与倒计时按钮，并在组合完成后提交约束更新。
 */
internal class ConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: ConstraintChannel,
    private val start: MutableState<*>,
    private val end: MutableState<*>,
    private val navController: NavHostController,
    private val isShowProtocolDialog: State<Boolean>,
    private val splashAdView: MutableState<Any?>,
    private val extractProgress: State<Float>,
    private val countdownSeconds: MutableState<Int>
) {

    @Composable
    operator fun invoke() {
        // 写入 tracker，通知测量阶段内容已重组。
        contentTracker.value = Unit
        // Only Unknown is replaced, so a source that is already recorded stays as it is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }

        // The reset must come before createRefs, so references from earlier compositions do not
        // pile up and each pass yields the same two refs in the same order.
        scope.reset()
        val (adViewRef, countdownButtonRef) = scope.createRefs()

        // 广告视图就绪且资源解码基本完成时才显示广告。
        if (splashAdView.value != null && extractProgress.value >= 0.98f) {
            // Remembering the factory keeps one AdViewFactory across recompositions. With a ready
            // view, a progress of 0.97 hides the ad and 0.98 shows it.
            AndroidView(
                factory = remember { AdViewFactory(splashAdView) },
                modifier = with(scope) {
                    Modifier
                        .constrainAs(adViewRef, AdViewConstraints)
                }
            )
        }

        // Zero still shows the button, and only a negative count such as -1 removes it.
        if (countdownSeconds.value >= 0) {
            val buttonColors = ButtonDefaults.buttonColors(
                containerColor = Color(0x80000000)
            )
            val buttonShape = RoundedCornerShape(4.dp)
            val buttonModifier = with(scope) {
                Modifier
                    .padding(8.dp)
                    .constrainAs(countdownButtonRef, ButtonConstraints)
            }
            // Only the two keys rebuild the handler. countdownSeconds is passed as the state
            // holder, so the handler sees later values without being recreated.
            val onClick = remember(navController, isShowProtocolDialog) {
                CountdownButtonClick(navController, countdownSeconds, isShowProtocolDialog)
            }

            Button(
                onClick = onClick,
                modifier = buttonModifier,
                shape = buttonShape,
                colors = buttonColors
            ) {
                CountdownButtonLabel(countdownSeconds)
            }
        }

        // start and end are captured when the effect is first built, so replacing only those two
        // does not create a new effect.
        val constraintsUpdate = remember(scope, channel) {
            ConstraintLayoutSideEffect(scope, start, end, channel)
        }
        // SideEffect runs the update after every composition of this block that is applied.
        SideEffect(constraintsUpdate)
    }
}

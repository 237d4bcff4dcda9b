/*
 * Places the same splash ad view and countdown button as ConstraintLayoutContent, with the same
 * visibility rules. It does not submit constraints through a channel. It compares the scope's
 * helpers hash from before reset with the hash after the content is built. When the hash differs,
 * it calls onHelpersChanged once that composition is applied.
 */
package io.pelledex.player.module.splash.view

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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.navigation.NavHostController

/**
 * ConstraintLayout Kotlin DSL 的“内容区”内部 Composable。
 *
 * helpers 发生变化时在组合完成后通知 onHelpersChanged。
 */
internal class ConstraintLayoutHelpersContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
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

        // The hash is read before reset, so the comparison is against the helpers left by the
        // previous composition.
        val oldHashCode = scope.helpersHashCode
        scope.reset()
        val (adViewRef, countdownButtonRef) = scope.createRefs()

        // 广告视图就绪且资源解码基本完成时才显示广告。
        if (splashAdView.value != null && extractProgress.value >= 0.98f) {
            // As in the other content class, the ad needs a non-null view and a progress of at
            // least 0.98.
            AndroidView(
                factory = remember { AdViewFactory(splashAdView) },
                modifier = with(scope) {
                    Modifier
                        .constrainAs(adViewRef, AdViewConstraints)
                }
            )
        }

        // The button is shown for any count of zero or more and is hidden only for a negative
        // count.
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
            // The current countdownSeconds holder goes in unkeyed, so the handler reads its live
            // value.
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

        // Equal hashes schedule no effect, so the callback runs only for a pass that changed the
        // helpers.
        if (scope.helpersHashCode != oldHashCode) {
            SideEffect {
                onHelpersChanged()
            }
        }
    }
}

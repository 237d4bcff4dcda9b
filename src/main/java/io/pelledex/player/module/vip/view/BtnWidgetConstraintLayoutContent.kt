package io.pelledex.player.module.vip.view

import android.app.Activity
import androidx.compose.animation.core.KeyframesSpec
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSet
import androidx.navigation.NavHostController
import channels.ConstraintChannel
import io.pelledex.player.R
import io.pelledex.player.module.vip.vm.AppVipViewModel
import io.pelledex.shared.base.ui.AppBtnView
import io.pelledex.shared.module.vip.VipManager
import kotlin.jvm.internal.Lambda
import util.RouteChecks

/**
 * Content of the button block: tip banner, main button, unlock action or placeholder, animated
 * finger and policy row, then publishes the resulting constraints after composition.
 */
class BtnWidgetConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: ConstraintChannel,
    private val start: MutableState<ConstraintSet?>,
    private val end: MutableState<ConstraintSet?>,
    private val vipViewModel: AppVipViewModel,
    private val context: Activity,
    private val navController: NavHostController,
    private val isAgreedPrivacyPolicy: State<Boolean>,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // Assigned on every invocation, before any layout work, so each run of this content is
        // recorded in the tracker.
        contentTracker.value = Unit
        // Only an unset source is switched to Content; a source already set is left as it is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clears the refs and constraints of the previous pass so createRefs below starts from a
        // fresh set instead of adding to old ones.
        scope.reset()
        with(scope) {
            val refs = createRefs()
            val img = refs.component1()
            val fl = refs.component2()
            val txt = refs.component3()
            val unlock = refs.component4()
            val finger = refs.component5()
            // This constraint block captures nothing, so one shared instance is remembered.
            val constrainTop = remember { BtnWidgetConstrainTop.INSTANCE }
            // Tip banner above the button
            Box(
                Modifier.constrainAs(img, constrainTop as ConstrainScope.() -> Unit),
                contentAlignment = Alignment.TopCenter,
            ) {
                Image(
                    painterResource(R.drawable.img_vip_btn_tip),
                    null,
                    Modifier.fillMaxWidth().height(42.dp),
                    contentScale = ContentScale.FillBounds,
                )
                // The three numbers are fixed literals drawn in red; the remaining text uses the
                // Text color.
                val tipText = buildAnnotatedString {
                    append("今日已有")
                    withStyle(SpanStyle(color = Color(0xFFFF0909))) {
                        append("1800+")
                    }
                    append("用户加入，当前在线")
                    withStyle(SpanStyle(color = Color(0xFFFF0909))) {
                        append("9687+")
                    }
                    append("，正在观看")
                    withStyle(SpanStyle(color = Color(0xFFFF0909))) {
                        append("3000")
                    }
                    append("...")
                }
                Text(
                    tipText,
                    Modifier.padding(top = 2.5.dp),
                    color = Color(0xFF67470D),
                    fontSize = 10.sp,
                )
            }
            // While the policy is not accepted, the click is disabled and the dim overlay below is
            // shown, so taps on the button do nothing.
            val agreed = isAgreedPrivacyPolicy.value
            val onButtonClick = remember(vipViewModel) { BtnWidgetButtonClick(vipViewModel) }
            val clickModifier = Modifier.clickable(enabled = agreed, onClick = onButtonClick as () -> Unit)
            // Keyed on `img` because the button is placed relative to the banner ref; a new ref
            // rebuilds the block.
            val constrainButton = remember(img) { BtnWidgetConstrainButton(img) }
            val buttonModifier = androidx.compose.ui.focus.a_2.f(
                clickModifier.constrainAs(txt, constrainButton as ConstrainScope.() -> Unit),
                28f
            )
            Box(buttonModifier, contentAlignment = Alignment.Center) {
                Image(
                    painterResource(R.drawable.img_vip_btn_bg),
                    null,
                    Modifier.matchParentSize(),
                    contentScale = ContentScale.FillBounds,
                )
                Text(
                    "立即开启",
                    Modifier.padding(vertical = 16.dp),
                    color = Color.White,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.W900,
                )
                // Dim the button until the privacy policy is accepted
                if (!isAgreedPrivacyPolicy.value) {
                    // matchParentSize covers exactly the button box without changing how the box
                    // is measured.
                    Box(
                        Modifier.matchParentSize().background(
                            Color(0xFF1E0D30).copy(alpha = 0.7f),
                            RoundedCornerShape(28.dp)
                        )
                    )
                }
            }
            // Both branches constrain `unlock`, so the policy row, which is anchored to `unlock`,
            // keeps a valid anchor even when the free-unlock button is hidden.
            if (!RouteChecks.matches(VipManager.route)) {
                // Keyed on `txt`, the main button ref this entry is placed against.
                val constrainSkip = remember(txt) { BtnWidgetConstrainSkip(txt) }
                val skipModifier = Modifier.constrainAs(unlock, constrainSkip as ConstrainScope.() -> Unit)
                val onUnlockClick = remember(context, navController, vipViewModel) {
                    BtnWidgetUnlockClick(context, navController, vipViewModel)
                }
                AppBtnView("免费解锁", skipModifier, onClick = onUnlockClick as () -> Unit)
            } else {
                val constrainFallback = remember(txt) { BtnWidgetConstrainFallback(txt) }
                Box(Modifier.constrainAs(unlock, constrainFallback as ConstrainScope.() -> Unit))
            }
            val transition = rememberInfiniteTransition("finger_tap")
            val fingerKeyframes = remember { BtnWidgetFingerKeyframes.INSTANCE }
            // Start and target are both 0f; every offset comes from the keyframes, and Restart
            // jumps back to the first keyframe at each cycle.
            val fingerOffsetY = transition.animateFloat(
                0f,
                0f,
                infiniteRepeatable(
                    keyframes(fingerKeyframes as KeyframesSpec.KeyframesSpecConfig<Float>.() -> Unit),
                    RepeatMode.Restart
                ),
                "finger_offset_y"
            )
            val fingerPainter = painterResource(R.mipmap.img_vip_finger)
            val constrainFinger = remember(txt) { BtnWidgetConstrainFinger(txt) }
            val fingerModifier = Modifier.constrainAs(finger, constrainFinger as ConstrainScope.() -> Unit).size(69.dp)
            // Keyed on the State object, which stays the same across frames, so the graphics
            // lambda is built once and not on every animation tick.
            val fingerGraphics = remember(fingerOffsetY) { BtnWidgetFingerGraphics(fingerOffsetY) }
            Image(
                fingerPainter,
                null,
                fingerModifier.graphicsLayer(fingerGraphics as GraphicsLayerScope.() -> Unit),
            )
            val constrainFlow = remember(unlock) { BtnWidgetConstrainFlow(unlock) }
            val flowModifier = Modifier.constrainAs(fl, constrainFlow as ConstrainScope.() -> Unit)
            // The whole policy row is clickable whether or not the policy is accepted; the State
            // object is passed rather than its value.
            val onPolicyClick = remember(vipViewModel, isAgreedPrivacyPolicy) {
                BtnWidgetPolicyClick(vipViewModel, isAgreedPrivacyPolicy)
            }
            FlowRow(
                flowModifier.clickable(onClick = onPolicyClick as () -> Unit),
                horizontalArrangement = Arrangement.Center,
                content = rememberComposableLambda(
                    -1912661871,
                    true,
                    BtnWidgetFlowContent(navController, vipViewModel, isAgreedPrivacyPolicy)
                ) as @Composable FlowRowScope.() -> Unit,
            )
        }
        // Publishes the scope's constraints once composition has been applied
        val updateConstraints = remember(scope, channel) { BtnWidgetSideEffect(scope, start, end, channel) }
        // SideEffect runs after each committed composition, so the constraints it publishes come
        // from this pass's constrainAs calls.
        SideEffect(updateConstraints as () -> Unit)
    }
}

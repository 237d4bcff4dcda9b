/*
 * Builds the VIP purchase button block inside a ConstraintLayout scope supplied by the caller. The
 * block holds a tip banner, a main button whose clicks and dimming follow the privacy-policy
 * state, an unlock button or empty placeholder chosen by the current route, a looping finger image
 * and a tappable policy row. The five refs are created in one call, and most later constraints are
 * anchored to an earlier ref: button to banner, unlock slot and finger to button, policy row to
 * unlock slot. invoke must run during composition, where reading the policy State makes consent
 * changes recompose the button.
 */
package io.pelledex.player.module.vip.view

import android.app.Activity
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
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.navigation.NavHostController
import io.pelledex.player.R
import io.pelledex.player.module.vip.vm.AppVipViewModel
import io.pelledex.shared.base.ui.AppBtnView
import io.pelledex.shared.module.vip.VipManager
import util.RouteChecks

/**
 * Content of the button block: tip banner, main button, unlock action or placeholder, animated
 * finger and policy row, composed inside a ConstraintLayout.
 */
class BtnWidgetConstraintLayoutContent(
    private val scope: ConstraintLayoutScope,
    private val vipViewModel: AppVipViewModel,
    private val context: Activity,
    private val navController: NavHostController,
    private val isAgreedPrivacyPolicy: State<Boolean>,
) {
    /**
     * Declared as an operator so a holder can call the instance like a composable, for example
     * content(). It emits one child per ref.
     */
    @Composable
    operator fun invoke() {
        with(scope) {
            // createRefs returns a holder that is destructured by position. The names img, fl,
            // txt, unlock and finger only label the refs; placement comes from the constrainAs
            // calls below.
            val refs = createRefs()
            val img = refs.component1()
            val fl = refs.component2()
            val txt = refs.component3()
            val unlock = refs.component4()
            val finger = refs.component5()
            // Constraint objects are wrapped in remember so the same instance survives
            // recompositions. Those keyed on a ref are rebuilt only when that ref changes.
            val constrainTop = remember { BtnTopConstraint() }
            // Tip banner above the button
            Box(
                Modifier.constrainAs(img, constrainTop),
                contentAlignment = Alignment.TopCenter,
            ) {
                Image(
                    painterResource(R.drawable.img_vip_btn_tip),
                    null,
                    Modifier.fillMaxWidth().height(42.dp),
                    contentScale = ContentScale.FillBounds,
                )
                // Rebuilt on each composition. The three figures are fixed literals, each wrapped
                // in a red span between plain segments.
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
                // Drawn after the Image in the same TopCenter Box, so the text sits over the 42dp
                // banner, nudged down by 2.5dp.
                Text(
                    tipText,
                    Modifier.padding(top = 2.5.dp),
                    color = Color(0xFF67470D),
                    fontSize = 10.sp,
                )
            }
            // Reading value here subscribes this composition, so toggling consent re-evaluates the
            // clickable's enabled flag and the overlay below.
            val agreed = isAgreedPrivacyPolicy.value
            val onButtonClick = remember(vipViewModel) { BtnPayAction(vipViewModel) }
            // While consent is false, the button ignores taps. The action is remembered per view
            // model, so the modifier receives a stable lambda.
            val clickModifier = Modifier.clickable(enabled = agreed, onClick = onButtonClick)
            val constrainButton = remember(img) { BtnTipConstraint(img) }
            val buttonModifier = clickModifier.constrainAs(txt, constrainButton)
                .clip(RoundedCornerShape(28.dp))
            // The background image uses matchParentSize, so the button's size comes only from the
            // text and its 16dp vertical padding.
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
                    // matchParentSize gives the overlay the button's size without taking part in
                    // measuring it, and its 28dp corners match the clip.
                    Box(
                        Modifier.matchParentSize().background(
                            Color(0xFF1E0D30).copy(alpha = 0.7f),
                            RoundedCornerShape(28.dp)
                        )
                    )
                }
            }
            // The unlock button appears only when RouteChecks rejects VipManager.route. Otherwise
            // an empty Box takes the unlock ref, so the policy row, which is constrained against
            // unlock, still has a placed anchor.
            if (!RouteChecks.matches(VipManager.route)) {
                val constrainSkip = remember(txt) { BtnPayConstraint(txt) }
                val skipModifier = Modifier.constrainAs(unlock, constrainSkip)
                // Keyed on all three inputs, so a new activity, controller or view model yields a
                // fresh click action.
                val onUnlockClick = remember(context, navController, vipViewModel) {
                    BtnWidgetClickAction(context, navController, vipViewModel)
                }
                AppBtnView("免费解锁", skipModifier, onClick = onUnlockClick)
            } else {
                val constrainFallback = remember(txt) { PayButtonTopConstraints(txt) }
                Box(Modifier.constrainAs(unlock, constrainFallback))
            }
            // The start and target values are both 0f, so the motion comes only from
            // FingerOffsetYKeyframes. Each cycle restarts from the first keyframe.
            val transition = rememberInfiniteTransition("finger_tap")
            val fingerKeyframes = remember { FingerOffsetYKeyframes }
            val fingerOffsetY = transition.animateFloat(
                0f,
                0f,
                infiniteRepeatable(
                    keyframes(fingerKeyframes),
                    RepeatMode.Restart
                ),
                "finger_offset_y"
            )
            val fingerPainter = painterResource(R.mipmap.img_vip_finger)
            val constrainFinger = remember(txt) { PayButtonBottomEndConstraints(txt) }
            val fingerModifier = Modifier.constrainAs(finger, constrainFinger).size(69.dp)
            // The State object itself, not its value, is handed to the layer block. Each animation
            // frame can then be read at layer time instead of recomposing this function.
            val fingerGraphics = remember(fingerOffsetY) { BtnFingerOffsetLayer(fingerOffsetY) }
            Image(
                fingerPainter,
                null,
                fingerModifier.graphicsLayer(fingerGraphics),
            )
            // The toggle is attached to the FlowRow itself and, unlike the main button, is not
            // disabled by the consent state.
            val constrainFlow = remember(unlock) { BtnFreeButtonConstraint(unlock) }
            val flowModifier = Modifier.constrainAs(fl, constrainFlow)
            val onPolicyClick = remember(vipViewModel, isAgreedPrivacyPolicy) {
                BtnPrivacyToggle(vipViewModel, isAgreedPrivacyPolicy)
            }
            FlowRow(
                flowModifier.clickable(onClick = onPolicyClick),
                horizontalArrangement = Arrangement.Center,
                content = { with(BtnContent(navController, vipViewModel, isAgreedPrivacyPolicy)) { Content() } },
            )
        }
    }
}

/*
 * Builds the VIP purchase dialog from AppVipViewModel. Pay plans, countdown text, privacy consent,
 * ad mode and the pay-result flag are collected from its flows, and taps on a plan go back to
 * selectPayItem by index. A DisposableEffect requests the plans when the dialog enters
 * composition. Whether the dialog is open is held in VipManager: the close icon, a dismiss request
 * and a successful payment all set it to false. formatLuckyDiscount turns a plan's prices into the
 * tenths figure shown on its card.
 */
package io.pelledex.player.module.vip.view

import android.annotation.SuppressLint
import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.constraintlayout.compose.ConstraintLayout
import com.zallavia.adsdk.view.AdFeedView
import io.pelledex.player.R
import io.pelledex.player.module.vip.vm.AppVipViewModel
import io.pelledex.shared.module.vip.VipManager
import io.pelledex.shared.module.vip.model.PayItem
import io.pelledex.shared.module.vip.model.VipPayState
import navigation.LocalNavController
import org.koin.compose.viewmodel.koinViewModel
import kotlin.math.roundToInt

/** The VIP purchase dialog over the app: plan cards with the offer countdown, the pay block and a feed ad. */
@SuppressLint("ContextCastToActivity")
@Composable
fun VipDialog(model: AppVipViewModel = koinViewModel()) {
    // This cast throws unless the host context is an Activity; the activity is passed on to the
    // pay block.
    val context = LocalContext.current as Activity
    val navController = LocalNavController.current
    val payItems by model.payItems.collectAsState()
    // The countdown is kept as a State and never read in this function, so its ticks only
    // recompose the code that reads it, not the whole dialog.
    val countdownTimeText = model.countdownTimeText.collectAsState()
    val isAgreedPrivacyPolicy = model.isAgreedPrivacyPolicy.collectAsState()
    val isShowPayResultDialog by model.isShowPayResultDialog.collectAsState()
    val enableAd by model.enableAd.collectAsState()

    // Keyed on model, the effect runs once for each view model instance, and its result runs when
    // the dialog leaves composition or the model changes.
    DisposableEffect(model) { vipDialogDisposableEffect(model, this) }

    // Dismissing only reports false to VipManager; nothing in this function hides the dialog.
    // Turning off the platform default width lets fillMaxSize span the whole screen width.
    Dialog(
        onDismissRequest = { VipManager.updateShowVipDialogState(false) },
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        Column(
            Modifier.fillMaxSize().background(Color(0xFF12032A)).verticalScroll(rememberScrollState())
                .padding(horizontal = 15.dp),
        ) {
            Box(Modifier.fillMaxWidth().padding(top = 40.dp, bottom = 10.dp)) {
                Text(
                    "开通VIP会员", Modifier.align(Alignment.Center),
                    color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.W900,
                )
                Image(
                    painterResource(R.drawable.ic_dialog_close), "关闭",
                    Modifier.align(Alignment.CenterEnd).size(24.dp)
                        .clickable { VipManager.updateShowVipDialogState(false) },
                )
            }
            // Each card's index goes back to selectPayItem, and a card's highlight comes from its
            // own isSelected, so the view model decides which plan looks chosen.
            payItems.forEachIndexed { index, item ->
                PayItemBigWidget(item, countdownTimeText) { model.selectPayItem(index) }
            }
            ConstraintLayout(Modifier.fillMaxWidth()) {
                // The helper builds the pay block for this ConstraintLayout scope and returns
                // composable content, which the trailing call runs at once.
                BtnWidgetConstraintLayoutContent(this, model, context, navController, isAgreedPrivacyPolicy)()
            }
            if (enableAd) {
                // The feed ad is drawn only in ad mode, at a fixed 280 dp height, under the slot
                // key vip_dialog_ad_feed.
                AdFeedView(Modifier.fillMaxWidth().height(280.dp), "vip_dialog_ad_feed")
            }
            Spacer(Modifier.height(20.dp))
        }
        if (isShowPayResultDialog) {
            // The result dialog stacks over the purchase dialog, and the state it reports goes to
            // onPayStateChanged.
            VipPayResultDialog(model) { state -> onPayStateChanged(model, state) }
        }
    }
}

/** One plan card with its discount tag and the offer countdown. */
@Composable
private fun PayItemBigWidget(payItem: PayItem, countdownTimeText: State<String>, onClick: () -> Unit) {
    val shapeSize = 16.dp
    // A selected plan gets the two-colour purple gradient; an unselected one gets a gradient with
    // the same colour at both ends, which paints a flat fill.
    val bgColor = if (payItem.isSelected) {
        Brush.verticalGradient(listOf(Color(0xFF7C3AED), Color(0xFFD17CFD)))
    } else {
        Brush.verticalGradient(listOf(Color(0xFF2D1B5E), Color(0xFF2D1B5E)))
    }
    ConstraintLayout(Modifier.fillMaxWidth().padding(top = 30.dp)) {
        PayItemBigWidgetContent(
            this, RoundedCornerShape(shapeSize), bgColor, payItem.isSelected, onClick, payItem, shapeSize,
            countdownTimeText,
        )()
    }
}

/** The offer as a discount in tenths ("4.1" 折) of the original price. */
internal fun formatLuckyDiscount(payItem: PayItem): String {
    val price = payItem.discountPrice ?: payItem.originalPrice
    if (payItem.originalPrice <= 0) return "10"
    // Example: original 58, discount 23.8 gives 23.8 / 58 × 100 ≈ 41.03, which rounds to 41 and
    // divides by 10 to give "4.1". With no discount price the result is "10.0". An original price
    // of zero or less returns "10" before any division.
    return ((price / payItem.originalPrice * 100).roundToInt() / 10.0).toString()
}

/** Loads the plans when the dialog opens; the feed ad is freed when it closes. */
private fun vipDialogDisposableEffect(model: AppVipViewModel, scope: DisposableEffectScope): DisposableEffectResult {
    model.getVipPlans()
    return VipDialogAdDisposer()
}

/** The pay result dialog closed: a paid order closes the VIP dialog too. */
private fun onPayStateChanged(model: AppVipViewModel, state: VipPayState) {
    // The result dialog is hidden for every state. Only SUCCESS also closes the VIP dialog, so for
    // any other state the plans stay on screen.
    model.updatePayResultDialogVisibility(false)
    if (state == VipPayState.SUCCESS) {
        VipManager.updateShowVipDialogState(false)
    }
}

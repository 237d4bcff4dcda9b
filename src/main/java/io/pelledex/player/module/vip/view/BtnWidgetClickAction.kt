/*
 * Shows up to three rewarded video ads in a row and runs FinalClickAction with the nav controller
 * only after the third one succeeds. Each step launches a coroutine through the view model,
 * collects the load results and shows the ad. On success it either starts the next step or
 * finishes. For one loaded ad, the reward and verify callbacks share a flag, so whichever succeeds
 * first advances the chain and the other is ignored.
 */
package io.pelledex.player.module.vip.view

import ad.loader.loadRewardVideos
import ad.model.RewardAdSuccess
import ad.model.RewardBundleModel
import ads.listener.AdLoader
import ads.click.AdClickState
import android.app.Activity
import android.widget.Toast
import androidx.navigation.NavHostController
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import io.pelledex.player.module.vip.vm.AppVipViewModel
import kotlinx.coroutines.flow.channelFlow

/**
 * Runs a chain of rewarded ads on click and continues to the gated route (FinalClickAction) only
 * after the third one is rewarded or verified.
 */
class BtnWidgetClickAction(
    private val context: Activity?,
    private val navController: NavHostController,
    private val vipViewModel:AppVipViewModel
)  : () -> Unit {
    override fun invoke() {

        // 递归加载方法
        fun requestRewardAdByStep(currentStep: Int, onFinalClick: () -> Unit) {
            // With no activity the chain ends quietly and onFinalClick is never called.
            if (context == null) return
            vipViewModel.viewModelLunch {
                // Any result other than RewardAdSuccess falls to the empty else branch, so that
                // step ends with no message and no retry.
                channelFlow { loadRewardVideos() }.collect {
                    when (it) {
                        is RewardAdSuccess -> {
                            // 每次加载结果单独记录是否已处理
                            var hasHandledStepResult = false
                            val ad = it.ad
                            // A success without an ad shows nothing, and the chain stops here.
                            if (ad != null) {
                                AdLoader.showRewardAd(
                                    data = ad,
                                    adId = it.adId,
                                    context = context,
                                    onRewardResult = { adShowOk: Boolean, rewardTime: Int, rewardBundleModel: RewardBundleModel ->
                                        if (hasHandledStepResult) return@showRewardAd
                                        if (!adShowOk && !AdClickState.skipRewardCheck) {
                                            // This is reached when showing failed and
                                            // skipRewardCheck is off. The flag stays false, so a
                                            // later verified onVerify for the same ad can still
                                            // advance the chain.
                                            Toast.makeText(context,"奖励无效，无法发放",Toast.LENGTH_SHORT).show()
                                            return@showRewardAd
                                        }
                                        hasHandledStepResult = true

                                        if (currentStep >= 3) {
                                            onFinalClick()
                                        } else {
                                            // Each next step starts its own viewModelLunch and a
                                            // fresh load, so steps run one after another rather
                                            // than nested inside the current collect.
                                            requestRewardAdByStep(currentStep + 1, onFinalClick)
                                        }
                                    },
                                    onVerify = { currentAd: TTRewardVideoAd?, verified: Boolean ->
                                        if (hasHandledStepResult) return@showRewardAd
                                        if (verified) {
                                            // The flag is set before advancing, so an
                                            // onRewardResult arriving afterwards returns early
                                            // instead of starting the next step twice.
                                            hasHandledStepResult = true
                                            if (currentStep >= 3) {
                                                onFinalClick()
                                            } else {
                                                requestRewardAdByStep(currentStep + 1, onFinalClick)
                                            }
                                        }
                                    }
                                )
                            }
                        }

                        else -> {

                        }
                    }
                }
            }
        }
        context?.let {
            requestRewardAdByStep(1) {
                FinalClickAction(navController)()
            }
        }
    }
}

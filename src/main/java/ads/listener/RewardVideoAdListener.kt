/*
 * Bridges the ad SDK's rewarded-video callbacks for one TTRewardVideoAd to the caller's lambdas,
 * and reports each show to GravityAdReporter. Three events carry extra logic. Show notifies the
 * caller, then logs the ecpm and reports it as AdType.REWARD. Close passes AdClickState.clickData
 * along with the ad, then destroys the mediation manager. Reward arrival wraps the SDK bundle in a
 * RewardBundleModel before forwarding it. Because AdClickState is shared, the click payload a
 * close handler receives is whatever that state holds at the moment the ad closes. The remaining
 * events forward the ad and write a log line.
 */
package ads.listener

import ad.loader.GravityAdReporter
import ad.model.AdNetwork
import ad.model.AdType
import ad.model.RewardBundleModel
import ads.click.AdClickState
import android.os.Bundle
import android.util.Log
import app.helpers.CommonUtils
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo

/**
 * TTRewardVideoAd 交互监听器
 */
class RewardVideoAdListener(
    val onShowCallback: (Any?) -> Any?,
    val ad: TTRewardVideoAd,
    val codeId: String,
    val onBarClick: (Any?) -> Any?,
    val onClose: Function2<TTRewardVideoAd, Any?, Unit>,
    val onComplete: (Any?) -> Any?,
    val onError: (Any?) -> Any?,
    val onReward: Function3<Boolean, Int, RewardBundleModel?, Unit>,
    val onSkip: (Any?) -> Any?,
) : TTRewardVideoAd.RewardAdInteractionListener {

    override fun onAdShow() {
        val provider = ad
        // 执行展示回调
        try {
            // If the show handler throws, the error is logged and the ecpm report below still
            // runs.
            onShowCallback.invoke(provider)
        } catch (e: Exception) {
            CommonUtils.logError("onAdShow callback error: ", e.message, "TTRewardVideoAd")
        }
        // 上报广告展示事件
        try {
            val showEcpm: MediationAdEcpmInfo = provider.mediationManager.showEcpm
            Log.d(
                "TTRewardVideoAd",
                "EcpmInfo: \nSdkName: " + showEcpm.sdkName + ",\nCustomSdkName: " + showEcpm.customSdkName +
                    ",\nSlotId: " + showEcpm.slotId + ",\nEcpm: " + showEcpm.ecpm + ",\nReqBiddingType: " +
                    showEcpm.reqBiddingType + ",\nErrorMsg: " + showEcpm.errorMsg + ",\nRequestId: " +
                    showEcpm.requestId + ",\nRitType: " + showEcpm.ritType + ",\nAbTestId: " +
                    showEcpm.abTestId + ",\nScenarioId: " + showEcpm.scenarioId + ",\nSegmentId: " +
                    showEcpm.segmentId + ",\nChannel: " + showEcpm.channel + ",\nSubChannel: " +
                    showEcpm.subChannel + ",\ncustomData: " + showEcpm.customData,
            )
            val slotId = showEcpm.slotId
            val network = AdNetwork.fromSdkName(showEcpm.sdkName)
            val adType = AdType.REWARD
            // Falls back to 0.0f when the ecpm text is not numeric; "8" is reported as 8.0f.
            val ecpm = showEcpm.ecpm.toFloatOrNull() ?: 0.0f
            GravityAdReporter.reportAdShow(codeId, slotId, adType, network, ecpm)
        } catch (e: Exception) {
            CommonUtils.logError("trackAdShowEvent error: ", e.message, "TTRewardVideoAd")
        }
    }

    override fun onAdVideoBarClick() {
        // Only clicked is reset here; clickData is left untouched and is read later in onAdClose.
        AdClickState.clicked = false
        this.onBarClick.invoke(ad)
        Log.d("TTRewardVideoAd", "onAdVideoBarClick")
    }

    override fun onAdClose() {
        val provider = ad
        try {
            // Destroy shares a try block with the callback, so if the close handler throws, the
            // error is logged and destroy is not reached.
            onClose.invoke(provider, AdClickState.clickData)
            provider.mediationManager.destroy()
        } catch (e: Exception) {
            CommonUtils.logError("onAdClose callback error: ", e.message, "TTRewardVideoAd")
        }
    }

    /**
     * Only logs. The verify arguments are not forwarded; the caller receives rewards through
     * onRewardArrived.
     */
    override fun onRewardVerify(rewardVerify: Boolean, rewardAmount: Int, rewardName: String?, errorCode: Int, errorMsg: String?) {
        Log.d("TTRewardVideoAd", "onRewardVerify")
    }

    override fun onSkippedVideo() {
        this.onSkip.invoke(ad)
        Log.d("TTRewardVideoAd", "onSkippedVideo")
    }

    override fun onVideoComplete() {
        this.onComplete.invoke(ad)
        Log.d("TTRewardVideoAd", "onVideoComplete")
    }

    override fun onVideoError() {
        this.onError.invoke(ad)
        Log.d("TTRewardVideoAd", "onVideoError")
    }

    override fun onRewardArrived(isRewardValid: Boolean, rewardType: Int, extraInfo: Bundle?) {
        // This local shadows the Bundle parameter. The SDK bundle, which may be null, is wrapped
        // once, and the same model feeds both the log text and onReward.
        val extraInfo = RewardBundleModel(extraInfo)
        val b = StringBuilder("Callback --> rewardVideoAd has onRewardArrived ")
        b.append("\n奖励是否有效：")
        b.append(isRewardValid)
        b.append("\n奖励类型：")
        b.append(rewardType)
        b.append("\n奖励名称：")
        b.append(extraInfo.rewardName)
        b.append("\n奖励数量：")
        b.append(extraInfo.rewardAmount)
        b.append("\n建议奖励百分比：")
        b.append(extraInfo.suggestedPercent)
        Log.d("TTRewardVideoAd", b.toString())
        // Unlike the show and close callbacks, this forward has no try/catch, so an exception from
        // the reward handler propagates to the SDK.
        onReward.invoke(isRewardValid, rewardType, extraInfo)
    }
}

/*
 * Forwards the ad SDK's full-screen video interaction events for one TTFullScreenVideoAd to the
 * caller's lambdas, passing the ad as each payload. On show, it notifies the caller, then reads
 * the mediation manager's showEcpm, logs it and reports it to GravityAdReporter as
 * AdType.INTERSTITIAL_FULL_SCREEN under codeId; each of these two steps has its own try/catch. A
 * bar click clears the shared AdClickState.clicked flag before anything else. Close notifies the
 * caller and then destroys the mediation manager, so the ad's mediation features should not be
 * used after onAdClose returns.
 */
package ads.listener

import ad.loader.GravityAdReporter
import ad.model.AdNetwork
import ad.model.AdType
import ads.click.AdClickState
import android.util.Log
import app.helpers.CommonUtils
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo

/**
 * TTFullScreenVideoAd 交互监听器
 */
class FullScreenVideoAdListener(
    val onShowCallback: (Any?) -> Any?,
    val ad: TTFullScreenVideoAd,
    val codeId: String,
    val onBarClick: (Any?) -> Any?,
    val onClose: Function1<TTFullScreenVideoAd?, Unit>,
    val onComplete: (Any?) -> Any?,
    val onSkip: (Any?) -> Any?
) : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {

    override fun onAdShow() {
        val provider = ad
        try {
            // If the caller's show handler throws, the error is logged and the ecpm report below
            // still runs.
            onShowCallback.invoke(provider)
        } catch (e: Exception) {
            CommonUtils.logError("onAdShow callback error: ", e.message, "TTFullScreenVideoAd")
        }
        // 上报广告展示事件
        try {
            val showEcpm: MediationAdEcpmInfo = provider.mediationManager.showEcpm
            Log.d(
                "TTFullScreenVideoAd",
                "EcpmInfo: \nSdkName: " + showEcpm.sdkName + ",\nCustomSdkName: " + showEcpm.customSdkName +
                    ",\nSlotId: " + showEcpm.slotId + ",\nEcpm: " + showEcpm.ecpm + ",\nReqBiddingType: " +
                    showEcpm.reqBiddingType + ",\nErrorMsg: " + showEcpm.errorMsg + ",\nRequestId: " +
                    showEcpm.requestId + ",\nRitType: " + showEcpm.ritType + ",\nAbTestId: " +
                    showEcpm.abTestId + ",\nScenarioId: " + showEcpm.scenarioId + ",\nSegmentId: " +
                    showEcpm.segmentId + ",\nChannel: " + showEcpm.channel + ",\nSubChannel: " +
                    showEcpm.subChannel + ",\ncustomData: " + showEcpm.customData
            )
            val slotId = showEcpm.slotId
            val network = AdNetwork.fromSdkName(showEcpm.sdkName)
            val adType = AdType.INTERSTITIAL_FULL_SCREEN
            // Ecpm text that is not a number is reported as 0.0f, so the show is still recorded;
            // "3.2" is sent as 3.2f.
            val ecpm = showEcpm.ecpm.toFloatOrNull() ?: 0.0f
            GravityAdReporter.reportAdShow(codeId, slotId, adType, network, ecpm)
        } catch (e: Exception) {
            CommonUtils.logError("trackAdShowEvent error: ", e.message, "TTFullScreenVideoAd")
        }
    }

    override fun onAdVideoBarClick() {
        // Only the click flag is reset here; the ad is then handed to the bar-click handler.
        AdClickState.clicked = false
        this.onBarClick.invoke(ad)
        Log.d("TTFullScreenVideoAd", "onAdVideoBarClick")
    }

    override fun onAdClose() {
        // The caller is notified while the ad is still live; the mediation manager is destroyed
        // only after this callback returns normally.
        this.onClose.invoke(ad)
        Log.d("TTFullScreenVideoAd", "onAdClose")
        ad.mediationManager.destroy()
    }

    override fun onSkippedVideo() {
        this.onSkip.invoke(ad)
        Log.d("TTFullScreenVideoAd", "onSkippedVideo")
    }

    override fun onVideoComplete() {
        this.onComplete.invoke(ad)
        Log.d("TTFullScreenVideoAd", "onVideoComplete")
    }
}

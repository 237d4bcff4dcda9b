/*
 * Receives the ad SDK's splash callbacks and turns them into an optional show report plus
 * notifications to the caller. On show, a non-null ad is passed to shouldTrack. Only when that
 * returns true are the mediation manager's ecpm details logged and reported to GravityAdReporter
 * as AdType.SPLASH under codeId. Close forwards the ad and its mode exactly as received, even when
 * the ad is null. Click forwards only non-null ads.
 */
package ads.listener

import ad.loader.GravityAdReporter
import ad.model.AdNetwork
import ad.model.AdType
import ads.click.AdClickState
import android.util.Log
import app.helpers.CommonUtils
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo

class SplashAdListener(
    val shouldTrack: (CSJSplashAd?) -> Boolean,
    val codeId: String,
    val onClick: (CSJSplashAd) -> Unit,
    val onClose: (CSJSplashAd?, Int) -> Unit,
) : CSJSplashAd.SplashAdListener {

    override fun onSplashAdShow(ad: CSJSplashAd?) {
        ad ?: return // 空安全处理
        try {
            // shouldTrack runs inside the try block, so an exception from it is logged the same
            // way as a reporting failure, and nothing is reported.
            if (shouldTrack(ad)) {
                val showEcpm: MediationAdEcpmInfo = ad.mediationManager.showEcpm
                Log.d(
                    "CSJSplashAd",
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
                val adType = AdType.SPLASH
                // Ecpm text that does not parse becomes 0.0f; "15.0" is sent as 15.0f.
                val ecpm = showEcpm.ecpm.toFloatOrNull() ?: 0.0f
                GravityAdReporter.reportAdShow(codeId, slotId, adType, network, ecpm)
            }
        } catch (e: Exception) {
            CommonUtils.logError("onSplashAdShow callback error: ", e.message, "CSJSplashAd")
        }
    }

    override fun onSplashAdClose(ad: CSJSplashAd?, mode: Int) {
        onClose.invoke(ad, mode)
    }

    override fun onSplashAdClick(ad: CSJSplashAd?) {
        val isClick = AdClickState.clicked
        // A null ad is dropped here because onClick accepts only a non-null CSJSplashAd.
        if (ad != null) {
            onClick(ad)
        }
    }
}

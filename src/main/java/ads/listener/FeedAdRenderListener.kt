/*
 * Adapts the ad SDK's express-render callbacks for one TTFeedAd into the caller's lambdas, and
 * reports the ecpm to GravityAdReporter each time the ad is shown. Render success and show
 * callbacks run inside try/catch, so an exception thrown by caller code is logged through
 * CommonUtils.logError and does not reach the SDK. Click and render-fail callbacks are forwarded
 * with no such guard. On show, the listener first notifies onShow, then reads showEcpm from the
 * ad's mediation manager, logs every field and reports it under AdType.NATIVE with this listener's
 * codeId.
 */
package ads.listener

import ad.loader.GravityAdReporter
import ad.model.AdNetwork
import ad.model.AdType
import ads.click.AdClickState
import android.util.Log
import android.view.View
import app.helpers.CommonUtils
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo

/**
 * TTFeedAd 渲染监听器
 */
class FeedAdRenderListener(
    val onRenderSuccessCallback: Function5<TTNativeAd, View?, Float, Float, Boolean, Unit>,
    val ad: TTFeedAd,
    val onRenderFail: Function3<View?, String?, Int, Unit>,
    val onAdClick: (Any?) -> Any?,
    val onShow: Function1<TTFeedAd, Unit>,
    val codeId: String
) : MediationExpressRenderListener {

    override fun onRenderSuccess(feedView: View?, width: Float, height: Float, isExpress: Boolean) {
        // 安全执行渲染成功回调
        try {
            // The feedView the SDK supplies is not passed on; the caller receives ad.adView as
            // read at callback time, together with the SDK's width, height and express flag.
            onRenderSuccessCallback.invoke(ad, ad.adView, width, height, isExpress)
        } catch (e: Exception) {
            CommonUtils.logError("onShow callback error: ", e.message, "TTFeedAd")
        }
    }

    override fun onAdClick() {
        // Clears the shared AdClickState.clicked flag before the caller's handler runs, and passes
        // the ad itself as the click payload.
        AdClickState.clicked = false
        this.onAdClick.invoke(ad)
    }

    override fun onAdShow() {
        val ad = ad
        // 安全执行展示回调
        try {
            onShow.invoke(ad)
        } catch (e: Exception) {
            CommonUtils.logError("onShow callback error: ", e.message, "TTFeedAd")
        }
        // 上报广告展示事件
        try {
            val showEcpm: MediationAdEcpmInfo = ad.mediationManager.showEcpm
            Log.d(
                "TTFeedAd",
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
            val adType = AdType.NATIVE
            // If the ecpm text does not parse as a float, for example "abc", 0.0f is reported and
            // the report still goes out; "12.5" is sent as 12.5f.
            val ecpm = showEcpm.ecpm.toFloatOrNull() ?: 0.0f
            GravityAdReporter.reportAdShow(codeId, slotId, adType, network, ecpm)
        } catch (e: Exception) {
            // A failure while reading or reporting ecpm is only logged, so it cannot undo the
            // onShow notification that has already run above.
            CommonUtils.logError("trackAdShowEvent error: ", e.message, "TTFeedAd")
        }
    }
    override fun onRenderFail(adView: View?, adText: String?, code: Int) {
        // Unlike the show path, this forward has no try/catch, so an exception from the handler
        // propagates to whatever called onRenderFail.
        this.onRenderFail.invoke(adView, adText, code)
    }
}

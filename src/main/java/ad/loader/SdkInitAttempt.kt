/*
 * Initialises the ad SDK with mediation on, using AdSdkManager.adConfig, and takes a failure
 * callback so each attempt reports its own error. On success it sets AdSdkManager.sdkReady, sends
 * AdInitSuccess and closes the producer, which ends the flow. On failure it only forwards the code
 * and message.
 */
package ad.loader

import ad.model.AdInitSuccess
import ad.model.AdLoadResult
import android.app.Activity
import android.util.Log
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import kotlinx.coroutines.channels.ProducerScope

/** One SDK init attempt (retried by [RetryHelper]); success marks the SDK ready, sends [AdInitSuccess] and closes [scope]. */
class SdkInitAttempt(
    private val activity: Activity,
    private val scope: ProducerScope<AdLoadResult>,
) : ((Int, String) -> Unit) -> Unit {

    override fun invoke(onFailure: (Int, String) -> Unit) {
        val appConfig = AdSdkManager.adConfig
        Log.d("AdSdkUtils", "Initializing TTAdSdk with appId: ${appConfig.appId}, appName: ${appConfig.appName}, isDebug: false")
        val config = TTAdConfig.Builder().appId(appConfig.appId).appName(appConfig.appName).useMediation(true).debug(false)
            .themeStatus(0).supportMultiProcess(false).allowShowNotify(true)
            .customController(AdCustomController()).build()
        TTAdSdk.init(activity, config)
        TTAdSdk.start(AdSdkInitCallback({
            Log.d("AdSdkUtils", "广告 SDK 初始化成功")
            // Set before the event is sent, so a collector that reacts to AdInitSuccess already
            // sees the SDK as ready.
            AdSdkManager.sdkReady = true
            scope.trySend(AdInitSuccess)
            scope.close()
        }, { code, msg ->
            Log.e("AdSdkUtils", "广告 SDK 初始化失败: code=$code, msg=$msg")
            // A null message becomes an empty string, because onFailure takes a non-null String.
            onFailure(code, msg ?: "")
        }))
    }
}

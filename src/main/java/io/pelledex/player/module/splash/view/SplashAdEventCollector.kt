/*
 * Reacts to splash ad load results by updating shared Compose state and deciding whether to set up
 * the ad or move on to the main screen. Every result except an opened ad sets isRequestAd to true.
 * Ad setup and navigation only happen here once extractProgress is at least 0.98. Below that, for
 * example at 0.5, the states are still updated, but nothing is set up and no navigation happens.
 */
package io.pelledex.player.module.splash.view

import adevent.AdLoadCodeError
import adevent.AdLoadError
import adevent.AdLoadOpened
import adevent.AdLoadResult
import adevent.AdRenderSuccess

import android.util.Log
import android.view.View

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavHostController

import com.bytedance.sdk.openadsdk.CSJSplashAd

import kotlinx.coroutines.flow.FlowCollector

class SplashAdEventCollector(
        private val navController: NavHostController,
        private val ad: MutableState<CSJSplashAd?>,
        private val codeId: MutableState<String?>,
        private val isRequestAd: MutableState<Boolean>,
        private val extractProgress: State<Float>,
        private val countdownSeconds: MutableState<Int>,
        private val onSplashAdClose: MutableState<((CSJSplashAd, Int) -> Unit)?>,
        private val splashAdView: MutableState<View?>,
        private val isShowProtocolDialog: State<Boolean>
) : FlowCollector<AdLoadResult> {
    override suspend fun emit(value: AdLoadResult) {
        when (value) {
            is AdLoadOpened -> {
                Log.d("SplashScreen", "广告加载成功: ${value.ad}")
                // Hides the ad's own skip button; the null-safe call makes a null ad a no-op.
                value.ad?.hideSkipButton()
            }
            is AdRenderSuccess -> {
                // 广告渲染成功
                Log.d("SplashScreen", "广告渲染成功: ${value.ad}")
                ad.value = value.ad
                codeId.value = value.codeId
                isRequestAd.value = true
                // Proceeds only at 0.98 or above: 0.99 continues, while 0.97 stops here with the
                // ad already stored.
                if (extractProgress.value >= 0.98f) {
                    if (ad.value != null) {
                        // initAd receives the current countdown, close callback, ad, code id and
                        // view, and its three results replace the countdown, callback and view
                        // states.
                        val (seconds, clickCallback, adView) =
                                initAd(
                                        countdownSeconds.value,
                                        onSplashAdClose.value,
                                        ad.value,
                                        codeId.value,
                                        splashAdView.value
                                )
                        countdownSeconds.value = seconds
                        onSplashAdClose.value = clickCallback
                        splashAdView.value = adView
                    } else {
                        // Reached only when the render result carried a null ad, since ad.value
                        // was just assigned from it.
                        navController.toMain(!isShowProtocolDialog.value)
                    }
                }
            }
            is AdLoadError -> {
                isRequestAd.value = true
                Log.e("SplashScreen", "广告加载失败: code=${value.code}, msg=${value.message}")
                // Load failures and render failures are handled the same way: the request is
                // marked done, and the user goes to the main screen if progress allows.
                if (extractProgress.value >= 0.98f) {
                    navController.toMain(!isShowProtocolDialog.value)
                }
            }
            is AdLoadCodeError -> {
                isRequestAd.value = true
                Log.e("SplashScreen", "广告渲染失败: code=${value.code}, msg=${value.message}")
                if (extractProgress.value >= 0.98f) {
                    navController.toMain(!isShowProtocolDialog.value)
                }
            }
        }
    }
}

/*
 * Dispatches splash bridge events. Success and retry events are ignored, and an init failure sends
 * the user to the main screen. A load failure starts collecting the ad SDK's flow with a
 * SplashAdEventCollector that shares all of this handler's state holders.
 */
package io.pelledex.player.module.splash.view

import adevent.AdLoadFailed
import adevent.AdLoadSuccess
import adevent.InitFailedEvent
import adevent.InitRetryEvent
import adevent.KsBannerBridge

import ad.loader.AdSdkManager

import android.view.View

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavHostController

import com.bytedance.sdk.openadsdk.CSJSplashAd

import kotlinx.coroutines.flow.FlowCollector

class SplashEventHandler(
        private val navController: NavHostController,
        private val ad: MutableState<CSJSplashAd?>,
        private val codeId: MutableState<String?>,
        private val isRequestAd: MutableState<Boolean>,
        private val extractProgress: State<Float>,
        private val countdownSeconds: MutableState<Int>,
        private val onSplashAdClose: MutableState<((CSJSplashAd, Int) -> Unit)?>,
        private val splashAdView: MutableState<View?>,
        private val isShowProtocolDialog: State<Boolean>,
) : FlowCollector<KsBannerBridge> {
    override suspend fun emit(event: KsBannerBridge) {
        when (event) {
            // Both cases leave all state untouched.
            AdLoadSuccess, is InitRetryEvent -> {
            }
            AdLoadFailed -> {
                // collect suspends until screenSizeFlow completes, so this emit call does not
                // return until then, and the upstream flow delivers no further events to this
                // handler in the meantime.
                AdSdkManager.screenSizeFlow().collect(
                        SplashAdEventCollector(
                                navController,
                                ad,
                                codeId,
                                isRequestAd,
                                extractProgress,
                                countdownSeconds,
                                onSplashAdClose,
                                splashAdView,
                                isShowProtocolDialog,
                        )
                )
            }

            is InitFailedEvent -> {
                // Uses the same navigation as the skip and failure paths, with the negated
                // protocol-dialog flag.
                navController.toMain(!isShowProtocolDialog.value)
            }
        }
    }
}

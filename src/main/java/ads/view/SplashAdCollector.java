/*
 * Collects splash-ad load results from a flow and turns them into Compose state changes or an
 * early finish. A load success only logs and hides the ad's skip button. A render success stores
 * the ad, starts the countdown, builds an interaction handler and publishes the ad's splash view.
 * It does all of this through the MutableState fields the splash screen shares. Load and render
 * errors are logged and end the splash by running onFinish, and a render success with no ad does
 * the same.
 */
package ads.view;

import android.util.Log;

import androidx.compose.runtime.MutableState;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

import ads.load.AdLoadCodeError;
import ads.load.AdLoadError;
import ads.load.AdLoadResult;
import ads.load.AdLoadSuccess;
import ads.load.AdRenderSuccess;
import ads.listener.AdLoader;
import ads.listener.SwitchFunction2;
import app.adapter.SingleArgDispatcher;
import app.flow.AdFlowCollector;
import app.misc.IntArgLambda;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;

public final class SplashAdCollector implements AdFlowCollector {
    /**
     * Optional; every path that gives up on the ad calls it only when it is non-null.
     */
    public final Function0 onFinish;
    public final MutableState adState;
    public final MutableState countdownState;
    public final MutableState handlerState;
    public final MutableState splashViewState;
    /**
     * Seed for countdownState, written again each time a render success with an ad arrives.
     */
    public final long countdown;

    public SplashAdCollector(long countdown, Function0 onFinish, MutableState adState, MutableState countdownState, MutableState handlerState, MutableState splashViewState) {
        this.countdown = countdown;
        this.onFinish = onFinish;
        this.adState = adState;
        this.countdownState = countdownState;
        this.handlerState = handlerState;
        this.splashViewState = splashViewState;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        AdLoadResult result = (AdLoadResult) obj;
        if (result instanceof AdLoadSuccess) {
            AdLoadSuccess success = (AdLoadSuccess) result;
            StringBuilder sb = new StringBuilder();
            sb.append("广告加载成功: ");
            CSJSplashAd ad = success.ad;
            sb.append(ad);
            Log.d("AdSplashView", sb.toString());
            if (ad != null) {
                // Nothing is stored in state here; the ad only reaches adState when a
                // render-success result arrives.
                ad.hideSkipButton();
            }
        } else {
            Function0 function0 = this.onFinish;
            if (result instanceof AdRenderSuccess) {
                AdRenderSuccess success = (AdRenderSuccess) result;
                Log.d("AdSplashView", "广告渲染成功: " + success.ad);
                MutableState mutableState = this.adState;
                mutableState.setValue(success.ad);
                // Reads back the value just written, so a null ad in the render result sends
                // control to onFinish instead of starting the countdown.
                CSJSplashAd current = (CSJSplashAd) mutableState.getValue();
                if (current != null) {
                    MutableState mutableState2 = this.countdownState;
                    mutableState2.setValue(Long.valueOf(this.countdown));
                    CSJSplashAd nativeAd = (CSJSplashAd) mutableState.getValue();
                    SwitchFunction2 listener = null;
                    if (nativeAd != null) {
                        // countdownState goes into the handler through MultiActionCallback with
                        // selector 1. When the ad is null, handlerState is set to null.
                        listener = AdLoader.createSplashHandler(nativeAd, success.config, new SingleArgDispatcher(24), new MultiActionCallback(mutableState2, 1), new IntArgLambda(16));
                    }
                    this.handlerState.setValue(listener);
                    CSJSplashAd value = (CSJSplashAd) mutableState.getValue();
                    // Written after the countdown and the handler, so any reader that sees a
                    // splash view also finds those two states already written.
                    this.splashViewState.setValue(value != null ? value.getSplashView() : null);
                } else if (function0 != null) {
                    function0.invoke();
                }
            } else if (result instanceof AdLoadError) {
                AdLoadError error = (AdLoadError) result;
                Log.e("AdSplashView", "广告加载失败: code=" + error.code + ", msg=" + error.message);
                if (function0 != null) {
                    function0.invoke();
                }
            } else if (result instanceof AdLoadCodeError) {
                AdLoadCodeError error = (AdLoadCodeError) result;
                Log.e("AdSplashView", "广告渲染失败: code=" + error.code + ", msg=" + error.message);
                if (function0 != null) {
                    function0.invoke();
                }
            }
        }
        return Unit.INSTANCE;
    }
}

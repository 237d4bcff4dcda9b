/*
 * Adapts a two-argument callback to one of four behaviours chosen by the type code. Type 0
 * forwards a splash ad and an Integer code, then destroys the ad's mediation manager. Type 1 logs
 * an initialization error under the tag AdSdkUtils and forwards the code and message. Type 2 hands
 * the callback, a String and a List to UtilsKt.b, and any other type hands the same three to
 * StringValuesKt.b.
 */
package ads.listener;

import android.util.Log;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationSplashManager;

import io.ktor.client.engine.UtilsKt;
import io.ktor.util.StringValuesKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SwitchFunction2 implements Function2 {
    public final int type;
    public final Function2 callback;

    public SwitchFunction2(Function2 function2, int i) {
        this.type = i;
        this.callback = function2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.type) {
            case 0: {
                // Forward the splash ad result, then release its mediation manager
                CSJSplashAd ad = (CSJSplashAd) obj;
                Integer code = (Integer) obj2;
                // The callback runs before the manager is destroyed, so it still receives a live
                // ad; a null ad is still forwarded but skips the cleanup.
                callback.invoke(ad, code);
                if (ad != null) {
                    MediationSplashManager mediationManager = ad.getMediationManager();
                    if (mediationManager != null) {
                        mediationManager.destroy();
                    }
                }
                return Unit.INSTANCE;
            }
            case 1: {
                // Ad SDK initialization failure: log it and forward code and message
                Integer code = (Integer) obj;
                String msg = (String) obj2;
                Log.e("AdSdkUtils",
                        "\u5e7f\u544a SDK \u521d\u59cb\u5316\u5931\u8d25: code=" + code + ", msg=" + msg);
                callback.invoke(code, msg);
                return Unit.INSTANCE;
            }
            case 2:
                return UtilsKt.b(callback, (String) obj, (List) obj2);
            default:
                return StringValuesKt.b(callback, (String) obj, (List) obj2);
        }
    }
}

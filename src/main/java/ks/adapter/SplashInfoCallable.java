/*
 * Answers one query about the holder's splash ad, picked by mode. Mode 0 reports availability as 2
 * when the ad is present and enabled, or 4 otherwise. Any other mode returns the "llsid" media
 * extra value as a string.
 */
package ks.adapter;

import com.kwad.sdk.api.BaseKSAd;
import com.kwad.sdk.api.KsSplashScreenAd;

import java.util.Map;
import java.util.concurrent.Callable;

public final class SplashInfoCallable implements Callable {

    public final int mode;
    public final SplashAdHolder holder;

    public SplashInfoCallable(final SplashAdHolder holder, final int mode){
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final Object call() {
        switch (mode){
            case 0:
                final KsSplashScreenAd ksSplashScreenAd = holder.splashAd;
                if (ksSplashScreenAd == null) {
                    // A missing ad is reported the same way as a disabled one.
                    return 4;
                }
                return ksSplashScreenAd.isAdEnable() ? 2 : 4;
            default:{
                // Errors while reading extra info are swallowed; an absent ad, map or key all give
                // null.
                try {
                    final BaseKSAd baseKSAd = holder.splashAd;
                    if (baseKSAd != null) {
                        final Map extraInfo = baseKSAd.getMediaExtraInfo();
                        final Object defVal;
                        if (extraInfo != null && (defVal = extraInfo.get("llsid")) != null) {
                            return defVal.toString();
                        }
                    }
                } catch (Throwable ignore) {}
                return null;
            }
        }
    }
}

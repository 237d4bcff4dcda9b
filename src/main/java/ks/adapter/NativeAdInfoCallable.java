/*
 * Answers one query about the owner's native ad, chosen by the mode fixed at construction: 0 gives
 * the video width, 1 the video height, 2 the video URL, and any other value the "llsid" entry of
 * the ad's media extra info. Because owner.nativeAd is read at call time, the answer reflects
 * whichever ad the notifier holds when the callable runs.
 */
package ks.adapter;

import com.kwad.sdk.api.BaseKSAd;
import com.kwad.sdk.api.KsNativeAd;

import java.util.Map;
import java.util.concurrent.Callable;

public final class NativeAdInfoCallable implements Callable {

    public final int mode;
    public final NativeAdNotifier owner;

    public NativeAdInfoCallable(final NativeAdNotifier owner, final int mode){
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final Object call() {
            switch (mode){
                case 0:
                    final KsNativeAd ksNativeAd = owner.nativeAd;
                    // With no ad yet, both dimensions fall back to 0 instead of failing.
                    if (ksNativeAd == null) {
                        return 0;
                    }
                    return ksNativeAd.getVideoWidth();
                case 1:
                    final KsNativeAd ksNativeAd1 = owner.nativeAd;
                    if (ksNativeAd1 == null) {
                        return 0;
                    }
                    return ksNativeAd1.getVideoHeight();
                case 2:
                    // The URL is exposed only when the notifier uses a custom video player;
                    // otherwise, or when no ad is present, an empty string comes back.
                    if (owner.isUseCustomVideo()) {
                        final KsNativeAd ksNativeAd2 = owner.nativeAd;
                        if (ksNativeAd2 != null) {
                            return ksNativeAd2.getVideoUrl();
                        }
                    }
                    return "";
                default:
                    // Any throwable from reading extra info is swallowed. A missing ad, map or key
                    // all yield null; for example, a map without "llsid" returns null.
                    try {
                        final BaseKSAd ad = owner.nativeAd;
                        if (ad != null) {
                            final Map extraInfo = ad.getMediaExtraInfo();
                            Object defValue;
                            if (extraInfo != null && (defValue = extraInfo.get("llsid")) != null) {
                                return defValue.toString();
                            }
                        }
                    } catch (Throwable ignore) {}
                    return null;
            }
    }
}

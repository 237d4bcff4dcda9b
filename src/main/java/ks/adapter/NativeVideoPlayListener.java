/*
 * Relays native video playback start, completion and errors to the notifier. Pause, ready and
 * resume events are received but produce no notification.
 */
package ks.adapter;

import com.kwad.sdk.api.KsNativeAd;

public final class NativeVideoPlayListener implements KsNativeAd.VideoPlayListener {

    public final NativeAdNotifier notifier;

    public NativeVideoPlayListener(final NativeAdNotifier notifier){
        this.notifier = notifier;
    }


    @Override
    public final void onVideoPlayComplete() {
        notifier.notifyOnVideoComplete();
    }

    @Override
    public final void onVideoPlayError(int errorCode, int extraCode) {
        // The notifier gets the primary error code, while the extra code survives only inside the
        // message text; for example, extra code -1004 gives "Android MediaPlay Error Code :-1004".
        final String err = "Android MediaPlay Error Code :" + extraCode;
        notifier.notifyOnVideoError(errorCode, err);
    }

    @Override
    public final void onVideoPlayPause() {
    }

    @Override
    public final void onVideoPlayReady() {
    }

    @Override
    public final void onVideoPlayResume() {}

    @Override
    public final void onVideoPlayStart() {
        notifier.notifyOnVideoStart();
    }
}

// Stand-in for the Pangle/CSJ ad SDK (TTFullScreenVideoAd): shows a full-screen placeholder; show and close answer the listener.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdManager;

public final class TTFullScreenVideoAd {
    private final String codeId;
    private final MediationAdManager manager;
    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd(String codeId) {
        this.codeId = codeId;
        this.manager = new MediationAdManager(codeId);
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    public MediationAdManager getMediationManager() {
        return manager;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener l) {
        listener = l;
    }

    /**
     * This stub never reports a skip or a bar click; every close counts as a finished video.
     */
    public void showFullScreenVideoAd(Activity activity) {
        StandInAds.showFullScreen(activity, "full-screen video", codeId, () -> {
            if (listener != null) listener.onAdShow();
        }, () -> {
            if (listener == null) return;
            listener.onVideoComplete();
            listener.onAdClose();
        });
    }
}

// Stand-in for the Pangle/CSJ ad SDK (CSJSplashAd): a splash ad whose view is a placeholder; show, click and close answer the listener.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdManager;

public final class CSJSplashAd {
    private final TextView view;
    private final MediationAdManager manager;
    private SplashAdListener listener;
    private boolean closed;

    CSJSplashAd(Context context, String codeId) {
        this.view = StandInAds.placeholder(context, "splash", codeId);
        this.manager = new MediationAdManager(codeId);
        view.setOnClickListener(v -> {
            if (listener != null) listener.onSplashAdClick(this);
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (listener != null) listener.onSplashAdShow(CSJSplashAd.this);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Leaving the screen ends the splash ad once.
                if (listener != null && !closed) {
                    closed = true;
                    listener.onSplashAdClose(CSJSplashAd.this, 2);
                }
            }
        });
    }

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    public MediationAdManager getMediationManager() {
        return manager;
    }

    public View getSplashView() {
        return view;
    }

    /** The placeholder has no skip button of its own. */
    public void hideSkipButton() {
    }

    public void setSplashAdListener(SplashAdListener l) {
        listener = l;
    }
}

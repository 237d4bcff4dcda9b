// Stand-in for the Pangle/CSJ ad SDK (TTFeedAd): a feed ad whose view is a placeholder; render, show (once, on its
// first time on screen) and click answer the render listener.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;

import java.util.Collections;
import java.util.List;

public final class TTFeedAd implements TTNativeAd {
    private final AdSlot slot;
    private final TextView view;
    private final MediationNativeManager manager;
    private MediationExpressRenderListener renderListener;
    private boolean shown;

    TTFeedAd(Context context, AdSlot slot) {
        this.slot = slot;
        this.view = StandInAds.placeholder(context, "feed", slot.getCodeId());
        this.manager = new MediationNativeManager(slot.getCodeId(), new TTAdDislike(context));
        view.setOnClickListener(v -> {
            if (renderListener != null) renderListener.onAdClick();
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (renderListener != null && !shown) {
                    shown = true;
                    renderListener.onAdShow();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public MediationNativeManager getMediationManager() {
        return manager;
    }

    public View getAdView() {
        return view;
    }

    public void setExpressRenderListener(MediationExpressRenderListener listener) {
        renderListener = listener;
    }

    /**
     * render here always succeeds with the slot's express size and never calls onRenderFail,
     * unlike the SDK, whose render can fail.
     */
    public void render() {
        StandInAds.post(() -> {
            if (renderListener != null) {
                renderListener.onRenderSuccess(view, slot.expressWidth, slot.expressHeight, true);
            }
        });
    }

    /**
     * From here on the getters give fixed placeholder values, not the loaded ad's material as the
     * SDK does.
     */
    public int getImageMode() {
        return 3;
    }

    public ComplianceInfo getComplianceInfo() {
        return null;
    }

    public TTImage getIcon() {
        return null;
    }

    public List<TTImage> getImageList() {
        return Collections.emptyList();
    }

    public String getSource() {
        return "Ad placeholder";
    }

    public String getTitle() {
        return "Ad placeholder";
    }

    public String getDescription() {
        return "Ad placeholder " + slot.getCodeId();
    }

    public String getButtonText() {
        return "";
    }

    public int getInteractionType() {
        return 2;
    }

    public Bitmap getAdLogo() {
        return null;
    }

    public TTAdDislike getDislikeDialog(Activity activity) {
        return activity == null ? manager.getDislikeDialog() : new TTAdDislike(activity);
    }
}

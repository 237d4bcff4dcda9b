// Stand-in for the Pangle/CSJ ad SDK (TTRewardVideoAd): shows a full-screen placeholder; closing it grants the reward, then closes.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdManager;

public final class TTRewardVideoAd {
    private final String codeId;
    private final MediationAdManager manager;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(String codeId) {
        this.codeId = codeId;
        this.manager = new MediationAdManager(codeId);
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onSkippedVideo();
    }

    public MediationAdManager getMediationManager() {
        return manager;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener l) {
        listener = l;
    }

    /**
     * Every close here reports a finished video and a valid reward of 1, however short the view;
     * the SDK rewards only a watched ad.
     */
    public void showRewardVideoAd(Activity activity) {
        StandInAds.showFullScreen(activity, "reward video", codeId, () -> {
            if (listener != null) listener.onAdShow();
        }, () -> {
            if (listener == null) return;
            listener.onVideoComplete();
            listener.onRewardVerify(true, 1, "reward", 0, "");
            Bundle extra = new Bundle();
            extra.putString("reward_name", "reward");
            extra.putInt("reward_amount", 1);
            extra.putFloat("reward_propose", 1f);
            listener.onRewardArrived(true, 0, extra);
            listener.onAdClose();
        });
    }
}

// Stand-in for the GroMore mediation SDK: the mediation side of a feed ad (template or not, dislike prompt).
package com.bytedance.sdk.openadsdk.mediation.manager;

import com.bytedance.sdk.openadsdk.TTAdDislike;

public final class MediationNativeManager extends MediationAdManager {
    private final TTAdDislike dislike;

    public MediationNativeManager(String slotId, TTAdDislike dislike) {
        super(slotId);
        this.dislike = dislike;
    }

    /** Placeholder feed ads are template ads: they come with a rendered view. */
    public boolean isExpress() {
        return true;
    }

    public boolean hasDislike() {
        return true;
    }

    public TTAdDislike getDislikeDialog() {
        return dislike;
    }
}

// Stand-in for the GroMore mediation SDK: the mediation side of a loaded ad (price info, release).
package com.bytedance.sdk.openadsdk.mediation.manager;

public class MediationAdManager {
    private final String slotId;

    public MediationAdManager(String slotId) {
        this.slotId = slotId;
    }

    public MediationAdEcpmInfo getShowEcpm() {
        return new MediationAdEcpmInfo(slotId);
    }

    /** A placeholder ad holds nothing to release. */
    public void destroy() {
    }
}

// Stand-in for the GroMore mediation SDK (IMediationPrivacyConfig): the mediation privacy switches.
package com.bytedance.sdk.openadsdk.mediation.init;

public interface IMediationPrivacyConfig {
    boolean isLimitPersonalAds();

    boolean isProgrammaticRecommend();
}

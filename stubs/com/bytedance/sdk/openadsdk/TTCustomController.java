// Stand-in for the Pangle/CSJ ad SDK (TTCustomController): the privacy switches an app sets.
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.init.IMediationPrivacyConfig;

public abstract class TTCustomController {
    public abstract boolean isCanUseLocation();

    public abstract boolean isCanUseWifiState();

    public abstract boolean isCanUseWriteExternal();

    public abstract boolean isCanUseAndroidId();

    public abstract boolean isCanUsePhoneState();

    public abstract IMediationPrivacyConfig getMediationPrivacyConfig();
}

// Stand-in for the Pangle/CSJ ad SDK: the app compliance details of a download ad (placeholder ads have none).
package com.bytedance.sdk.openadsdk;

import java.util.Map;

public interface ComplianceInfo {
    String getAppName();

    String getDeveloperName();

    String getPrivacyUrl();

    String getAppVersion();

    Map<String, String> getPermissionsMap();

    String getRegUrl();
}

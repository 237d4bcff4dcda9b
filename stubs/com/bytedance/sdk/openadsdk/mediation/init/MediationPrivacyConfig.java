// Stand-in for the GroMore mediation SDK (MediationPrivacyConfig): the base an app's privacy switches extend.
package com.bytedance.sdk.openadsdk.mediation.init;

public abstract class MediationPrivacyConfig implements IMediationPrivacyConfig {
}

package ad.loader;

import com.bytedance.sdk.openadsdk.mediation.init.MediationPrivacyConfig;

/**
 * 广告隐私配置类，控制广告中的隐私相关功能
 */

public final class AdPrivacyConfig extends MediationPrivacyConfig {
    /**
     * 是否限制个性化广告
     * @return 始终返回false，表示不限制个性化广告
     */
    @Override
    public boolean isLimitPersonalAds() {
        // 不限制个性化广告
        return false;
    }

    /**
     * 控制是否允许SDK对广告进行程序化推荐
     * @return 始终返回true，表示允许程序化推荐
     */
    @Override
    public boolean isProgrammaticRecommend() {
        // 允许程序化广告推荐
        return true;
    }
}

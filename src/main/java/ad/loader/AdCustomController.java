package ad.loader;

import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.mediation.init.IMediationPrivacyConfig;

/**
 * 广告自定义控制器类，用于配置广告SDK的权限和隐私策略
 */
final public class AdCustomController extends TTCustomController {
    /**
     * 是否允许 SDK 主动使用地理位置信息
     * @return 始终返回false，禁止使用地理位置
     */
    @Override
    public boolean isCanUseLocation() {
        // 不允许使用地理位置相关功能
        return false;
    }

    /**
     * 是否允许 SDK 主动使用WiFi状态
     * @return 始终返回true，允许使用WiFi状态
     */
    @Override
    public boolean isCanUseWifiState() {
        // 允许使用WiFi状态
        return true;
    }

    /**
     * 是否允许 SDK 主动写外部存储
     * @return 始终返回false，禁止写外部存储
     */
    @Override
    public boolean isCanUseWriteExternal() {
        // 不允许写外部存储
        return false;
    }

    /**
     * 是否允许SDK主动使用ANDROID_ID
     * @return 始终返回true，允许使用Android ID
     */
    @Override
    public boolean isCanUseAndroidId() {
        // 允许使用Android ID
        return true;
    }

    /**
     * 是否允许 SDK 主动使用电话状态
     * @return 始终返回false，禁止使用电话状态
     */
    @Override
    public boolean isCanUsePhoneState() {
        // 不允许读取电话状态
        return false;
    }

    /**
     * 获取隐私配置实现
     * @return 返回广告隐私配置对象
     */
    @Override
    public IMediationPrivacyConfig getMediationPrivacyConfig() {
        // 返回自定义的隐私配置实现
        return new AdPrivacyConfig();
    }
}

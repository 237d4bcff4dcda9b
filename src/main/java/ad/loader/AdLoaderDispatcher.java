/*
 * Starts one ad load each time it is invoked. It picks the SDK load call from adType and wires a
 * listener that holds the result channel, the slot and the error function passed in. Fields are
 * set once in the constructor and only read in invoke, so repeated calls send the same slot to the
 * same channel. The argument to invoke must be a Function2, or the cast throws ClassCastException.
 */
package ad.loader;


import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.channels.ProducerScope;

/**
 * 广告加载分发器类，用于根据广告类型分发相应的加载任务
 * @param adType 广告类型：0-全屏视频广告，1-激励视频广告，其他-开屏广告
 * @param adNative 穿山甲广告请求对象
 * @param adSlot 广告位配置
 * @param channel 广告加载结果通道
 */
public final class AdLoaderDispatcher implements Function1<Object, Unit> {
    /**
     * 广告类型：0-全屏视频，1-激励视频，其他-开屏广告
     */
    public final int adType;

    /**
     * 穿山甲广告请求对象
     */
    public final TTAdNative adNative;

    /**
     * 广告位配置
     */
    public final AdSlot adSlot;

    /**
     * 广告加载结果通道
     */
    public final ProducerScope channel;

    /**
     * The constructor takes adType last, unlike the field order, so callers pass native, slot,
     * channel, then type.
     */
    public AdLoaderDispatcher(TTAdNative adNative, AdSlot adSlot, ProducerScope channel, int adType) {
        this.adType = adType;
        this.adNative = adNative;
        this.adSlot = adSlot;
        this.channel = channel;
    }

    /**
     * 根据广告类型分发不同的加载逻辑
     * @param p1 错误回调函数
     * @return 加载任务执行结果，始终返回Unit.INSTANCE
     */
    @Override
    public Unit invoke(Object p1) {
        // 强制转换为Function2类型
        Function2 errorCallback = (Function2)p1;
        AdSlot slot;
        // Only 0 and 1 are matched; any other value, such as 2 or -1, falls through to the splash
        // load.
        switch (adType) {
            case 0:
                // 全屏视频广告加载
                FullScreenVideoCallback fullScreenCallback = new FullScreenVideoCallback(channel, slot = adSlot, errorCallback);
                adNative.loadFullScreenVideoAd(slot, fullScreenCallback);
                break;
            case 1:
                // 激励视频广告加载
                RewardVideoAdCallback rewardCallback = new RewardVideoAdCallback(channel, slot = adSlot, errorCallback);
                adNative.loadRewardVideoAd(slot, rewardCallback);
                break;
            default:
                // 开屏广告加载，超时5000毫秒
                SplashAdCallback splashCallback = new SplashAdCallback(channel, slot = adSlot, errorCallback);
                // The third argument is a timeout in milliseconds handed to the SDK; only the
                // splash path passes one.
                adNative.loadSplashAd(slot, splashCallback, 5000);
        }
        return Unit.INSTANCE;
    }
}

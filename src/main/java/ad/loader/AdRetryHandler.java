/*
 * Turns retry progress and final failure reports into events on a coroutine channel, with the kind
 * of report fixed per instance by eventType. The even kinds 0, 2, 4, 6 and 8 read two Integers
 * (current attempt, max attempts), log them and send an AdRetryEvent, leaving the channel open.
 * Kinds 1, 3, 5 and 7 and every unmatched value read an Integer code and a String message, send a
 * kind-specific failure event and then close the channel, which ends the stream. The arguments
 * must match the types the chosen branch casts to.
 */
package ad.loader;

import ad.model.AdFailed;
import ad.model.AdLoadError;
import ad.model.AdRetryEvent;
import ad.model.AdSlotNotCreated;
import ad.model.InitFailedEvent;
import ad.model.RewardAdClosed;

import android.util.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.channels.ChannelsKt;
import kotlinx.coroutines.channels.ProducerScope;

/**
 * 广告重试处理器，用于处理不同类型广告的加载重试逻辑
 * @param channel 广告加载结果通道
 * @param eventType 事件类型，用于区分不同的重试处理逻辑
 */
public final class AdRetryHandler implements Function2<Object, Object, Unit> {
    /**
     * 事件类型，用于区分不同的重试处理逻辑
     */
    public final int eventType;

    /**
     * 广告加载结果通道
     */
    public final ProducerScope channel;

    public AdRetryHandler(ProducerScope channel, int eventType) {
        this.eventType = eventType;
        this.channel = channel;
    }

    /**
     * 处理广告加载重试逻辑
     * @param p1 当前重试次数或错误码
     * @param p2 最大重试次数或错误消息
     * @return 处理结果，始终返回Unit.INSTANCE
     */
    @Override
    public Unit invoke(Object p1, Object p2) {
        // eventType never changes after construction, so one instance always takes the same
        // branch; the value decides both the expected argument types and whether the channel gets
        // closed.
        switch (eventType) {
            case 0:
                // SDK初始化重试逻辑
                int initCurrentRetry = ((Integer)p1).intValue();
                // Both arguments are unboxed from Integer; a null or non-Integer argument throws
                // here before anything is logged or sent.
                int initMaxRetry = ((Integer)p2).intValue();
                Log.d("AdSdkUtils", "广告 SDK 初始化重试 (" + initCurrentRetry + "/" + initMaxRetry + ")");
                // 发送重试事件通知当前重试次数和最大重试次数
                AdRetryEvent initRetryEvent = new AdRetryEvent(initCurrentRetry, initMaxRetry);
                // trySendBlocking blocks the calling thread while the channel is full and returns
                // a result that is ignored here, so an event sent to an already closed channel is
                // dropped without an error.
                ChannelsKt.trySendBlocking(channel, initRetryEvent);
                return Unit.INSTANCE;
            case 1:
                // SDK初始化失败后的最终处理
                int initErrorCode = ((Integer)p1).intValue();
                String initErrorMessage = (String)p2;
                // The limit of 3 in this message is fixed text; it is not read from the arguments.
                Log.e("AdSdkUtils", "广告 SDK 初始化失败，已达最大重试次数 3");
                // 发送最终错误事件并关闭通道
                InitFailedEvent initFailedEvent = new InitFailedEvent(initErrorCode, initErrorMessage);
                ChannelsKt.trySendBlocking(channel, initFailedEvent);
                // The failure event is sent before the close so collectors receive it. A null
                // cause closes the channel normally rather than as a failure.
                channel.close((Throwable)null);
                return Unit.INSTANCE;
            case 2:
                // 信息流广告加载重试逻辑
                int feedCurrentRetry = ((Integer)p1).intValue();
                int feedMaxRetry = ((Integer)p2).intValue();
                Log.d("AdSdkUtils", "信息流广告加载重试 (" + feedCurrentRetry + "/" + feedMaxRetry + ")");
                // 发送重试事件通知当前重试次数和最大重试次数
                AdRetryEvent feedRetryEvent = new AdRetryEvent(feedCurrentRetry, feedMaxRetry);
                ChannelsKt.trySendBlocking(channel, feedRetryEvent);
                return Unit.INSTANCE;
            case 3:
                // 信息流广告加载失败后的最终处理
                int feedErrorCode = ((Integer)p1).intValue();
                String feedErrorMessage = (String)p2;
                Log.e("AdSdkUtils", "信息流广告加载失败，已达最大重试次数 3");
                // 发送最终错误事件并关闭通道
                AdFailed adFailedSimpleEvent = new AdFailed(feedErrorCode, feedErrorMessage);
                ChannelsKt.trySendBlocking(channel, adFailedSimpleEvent);
                channel.close((Throwable)null);
                return Unit.INSTANCE;
            case 4:
                // 全屏视频广告加载重试逻辑
                int fullScreenCurrentRetry = ((Integer)p1).intValue();
                int fullScreenMaxRetry = ((Integer)p2).intValue();
                Log.d("AdSdkUtils", "全屏视频广告加载重试 (" + fullScreenCurrentRetry + "/" + fullScreenMaxRetry + ")");
                // 发送重试事件通知当前重试次数和最大重试次数
                AdRetryEvent fullScreenRetryEvent = new AdRetryEvent(fullScreenCurrentRetry, fullScreenMaxRetry);
                ChannelsKt.trySendBlocking(channel, fullScreenRetryEvent);
                return Unit.INSTANCE;
            case 5:
                // 全屏视频广告加载失败后的最终处理
                int fullScreenErrorCode = ((Integer)p1).intValue();
                String fullScreenErrorMessage = (String)p2;
                Log.e("AdSdkUtils", "全屏视频广告加载失败，已达最大重试次数 3");
                // 发送最终错误事件并关闭通道
                AdSlotNotCreated adSlotNotCreated = new AdSlotNotCreated(fullScreenErrorCode, fullScreenErrorMessage);
                ChannelsKt.trySendBlocking(channel, adSlotNotCreated);
                channel.close((Throwable)null);
                return Unit.INSTANCE;
            case 6:
                // 激励视频广告加载重试逻辑
                int rewardCurrentRetry = ((Integer)p1).intValue();
                int rewardMaxRetry = ((Integer)p2).intValue();
                Log.d("AdSdkUtils", "激励视频广告加载重试 (" + rewardCurrentRetry + "/" + rewardMaxRetry + ")");
                // 发送重试事件通知当前重试次数和最大重试次数
                AdRetryEvent rewardRetryEvent = new AdRetryEvent(rewardCurrentRetry, rewardMaxRetry);
                ChannelsKt.trySendBlocking(channel, rewardRetryEvent);
                return Unit.INSTANCE;
            case 7:
                // 激励视频广告加载失败后的最终处理
                int rewardErrorCode = ((Integer)p1).intValue();
                String rewardErrorMessage = (String)p2;
                Log.e("AdSdkUtils", "激励视频广告加载失败，已达最大重试次数 3");
                // 发送最终错误事件并关闭通道
                RewardAdClosed rewardAdClosed = new RewardAdClosed(rewardErrorCode, rewardErrorMessage);
                ChannelsKt.trySendBlocking(channel, rewardAdClosed);
                channel.close((Throwable)null);
                return Unit.INSTANCE;
            case 8:
                // 开屏广告加载重试逻辑
                int currentRetry = ((Integer)p1).intValue();
                int maxRetry = ((Integer)p2).intValue();
                Log.d("AdSdkUtils", "开屏广告加载重试 (" + currentRetry + "/" + maxRetry + ")");
                // 发送重试事件通知当前重试次数和最大重试次数
                AdRetryEvent splashRetryEvent = new AdRetryEvent(currentRetry, maxRetry);
                ChannelsKt.trySendBlocking(channel, splashRetryEvent);
                return Unit.INSTANCE;
            default:
                // 开屏广告加载失败后的最终处理
                int errorCode = ((Integer)p1).intValue();
                // The default branch catches 9 and any other unmatched value, so an unexpected
                // eventType is handled as the splash final failure and closes the channel.
                String errorMessage = (String)p2;
                Log.e("AdSdkUtils", "开屏广告加载失败，已达最大重试次数 3");
                // 发送最终错误事件并关闭通道
                AdLoadError adFailedEvent = new AdLoadError(errorCode, errorMessage);
                ChannelsKt.trySendBlocking(channel, adFailedEvent);
                channel.close((Throwable)null);
                return Unit.INSTANCE;
        }
    }
}

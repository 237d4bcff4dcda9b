/*
 * Handles the result of one feed ad request. An error is logged and passed to errorCallback as
 * code and message, without touching the channel. A successful load sends a FeedLoadedEvent
 * carrying tag and the ad list, then closes the channel.
 */
package ad.loader;

import ad.model.FeedLoadedEvent;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdNative;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.channels.ChannelsKt;
import kotlinx.coroutines.channels.ProducerScope;

/**
 * 信息流广告加载回调处理器
 * @param errorCallback 错误回调函数
 * @param channel 广告加载结果通道
 * @param tag 标签标识
 */
final public class FeedAdCallback implements TTAdNative.FeedAdListener {
    /**
     * 错误回调函数
     */
    public final Function2 errorCallback;

    /**
     * 广告加载结果通道
     */
    public final ProducerScope channel;

    /**
     * 标签标识
     */
    public final String tag;

    public FeedAdCallback(Function2 errorCallback, ProducerScope channel, String tag) {
        this.errorCallback = errorCallback;
        this.channel = channel;
        this.tag = tag;
    }

    /**
     * 广告加载错误回调
     * @param code 错误码
     * @param msg 错误信息
     */
    @Override
    public void onError(int code, String msg) {
        // 记录错误日志
        Log.e("AdSdkUtils", "信息流广告加载失败: code=" + code + ", msg=" + msg);
        // 调用错误回调函数
        errorCallback.invoke(code, msg);
    }

    /**
     * 广告加载成功回调
     * @param list 广告列表
     */
    @Override
    public void onFeedAdLoad(List list) {
        // 记录加载成功日志和广告数量
        Log.d("AdSdkUtils", "信息流广告加载成功，数量：" + ((list != null) ? list.size() : null));
        // A null list becomes an empty one so the event never carries null; in that case the log
        // line above prints "null" as the count.
        if (list == null) {
            // 广告列表为null时使用空列表
            list = CollectionsKt.emptyList();
        }

        // 发送成功事件并关闭通道
        String tag = this.tag;
        FeedLoadedEvent feedLoadedEvent = new FeedLoadedEvent(tag, list);
        ChannelsKt.trySendBlocking(this.channel, feedLoadedEvent);
        // Closing right after the send makes the channel one-shot: a later onFeedAdLoad on the
        // same instance sends to a closed channel, and trySendBlocking reports that as a failed
        // result that is ignored.
        this.channel.close((Throwable)null);
    }
}

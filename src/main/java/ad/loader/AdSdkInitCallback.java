/*
 * Adapts the ad SDK's init result to two Kotlin functions. On success it logs and calls
 * successCallback with no arguments. On failure it logs the code and message and hands both
 * unchanged to failureCallback.
 */
package ad.loader;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdSdk;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * 广告SDK初始化回调类，用于处理广告SDK初始化成功和失败的回调逻辑
 * @param successCallback 初始化成功回调
 * @param failureCallback 初始化失败回调
 */
public final class AdSdkInitCallback implements TTAdSdk.Callback {
    /**
     * 成功回调
     */
    public final Function0<Unit> successCallback;

    /**
     * 失败回调
     */
    public final Function2<Integer, String, Unit> failureCallback;

    /**
     * 构造方法，初始化成功和失败回调
     */
    public AdSdkInitCallback(Function0<Unit> successCallback, Function2<Integer, String, Unit> failureCallback) {
        this.successCallback = successCallback;
        this.failureCallback = failureCallback;
    }

    /**
     * 初始化成功时的回调方法
     */
    @Override
    public void success() {
        Log.d("AdSdkUtils", "TTAdSdk initialization successful");
        successCallback.invoke();
    }

    /**
     * 初始化失败时的回调方法
     * @param code 错误码
     * @param msg 错误信息
     */
    @Override
    public void fail(int code, String msg) {
        Log.e("AdSdkUtils", "TTAdSdk initialization failed with code: " + code + ", message: " + msg);
        // The int code is boxed to Integer to fit the Function2<Integer, String, Unit> type.
        failureCallback.invoke(code, msg);
    }
}

package com.alipay.sdk.app;

import android.content.Context;

/**
 * Stand-in for the Alipay SDK (served, but it pays through Alipay's servers, which this build may
 * not reach): there is no Alipay client to register with.
 */
public class AlipayApi {
    public static void registerApp(Context context, String appId) {
    }
}

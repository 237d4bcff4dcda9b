package com.umeng.commonsdk;

import android.content.Context;

/**
 * Stand-in for UMeng common (served, but its init reports to UMeng's servers, which this build
 * may not reach): nothing is collected or sent.
 */
public final class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private UMConfigure() {
    }

    public static void setLogEnabled(boolean enabled) {
    }

    public static void preInit(Context context, String appKey, String channel) {
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }
}

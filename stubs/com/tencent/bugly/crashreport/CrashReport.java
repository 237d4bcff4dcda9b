package com.tencent.bugly.crashreport;

import android.content.Context;

/**
 * Stand-in for Bugly (served, but it uploads to Tencent's servers and loads a native library):
 * crashes stay with the platform's own handler.
 */
public final class CrashReport {
    private CrashReport() {
    }

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
    }

    public static void setAppChannel(Context context, String channel) {
    }
}

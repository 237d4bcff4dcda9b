package com.umeng.analytics;

import android.content.Context;

/** Stand-in for UMeng analytics (see UMConfigure): nothing is collected, so nothing is flushed. */
public final class MobclickAgent {
    private MobclickAgent() {
    }

    public static void onKillProcess(Context context) {
    }
}

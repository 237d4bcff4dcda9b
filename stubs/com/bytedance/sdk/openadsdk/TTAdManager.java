// Stand-in for the Pangle/CSJ ad SDK (TTAdManager): hands out the ad loader for a context.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new StandInAdNative(context);
    }
}

/*
 * Adapts a click action into a Function1 over TTFullScreenVideoAd: invoke() passes the captured
 * action and the ad to runOnClick and returns its result.
 */
package io.pelledex.shared.base.ui;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class FullScreenAdCallback implements Function1 {
    public final Function0 onClick;

    public FullScreenAdCallback(Function0 function0) {
        this.onClick = function0;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Any argument other than a TTFullScreenVideoAd throws ClassCastException here.
        return AppBtnViewKt$loadDefaultFullScreenVideoAd$collector$1.runOnClick(this.onClick, (TTFullScreenVideoAd) obj);
    }
}

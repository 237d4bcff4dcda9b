// Stand-in for the Pangle/CSJ ad SDK (TTNativeAd): the native ad type and its interaction listener type.
package com.bytedance.sdk.openadsdk;

public interface TTNativeAd {
    interface AdInteractionListener {
    }
}

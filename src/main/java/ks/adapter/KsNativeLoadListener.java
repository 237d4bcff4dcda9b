/*
 * Reports a native load result synchronously. The first non-null KsNativeAd is wrapped in a
 * KsNativeBridge with the loader's slot and params and reported as success, and any later ads are
 * ignored. A null or empty list, or an SDK error, is reported as failure.
 */
package ks.adapter;

import com.bytedance.msdk.adapter.ks.base.MediationAdLoaderBaseFunction;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;

import java.util.List;

public final class KsNativeLoadListener implements KsLoadManager.NativeAdListener {
  public final KsAdLoader owner;

  public KsNativeLoadListener(KsAdLoader o) {
    this.owner = o;
  }

  @Override
  public final void onNativeAdLoad(List list) {
    KsAdLoader owner = this.owner;
    MediationAdLoaderBaseFunction fn = owner.loadFunction;
    if (list != null && !list.isEmpty()) {
      // The cast is unchecked, so an element that is not a KsNativeAd throws ClassCastException.
      List<KsNativeAd> sub = list;

      for (KsNativeAd x : sub) {
        if (x != null) {
          fn.notifyAdSuccess(
              new KsNativeBridge(owner, x, owner.slot, owner.params),
              owner.params);
          break;
        }
      }
    } else {
      fn.notifyAdFailed(80001, "load成功，list为空");
    }
  }

  @Override
  public final void onError(int errCode, String errMsg) {
    owner.loadFunction.notifyAdFailed(errCode, errMsg);
  }
}

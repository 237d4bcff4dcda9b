/*
 * Turns one banner load result into one notification on the loader's loadFunction. A non-null ad
 * is wrapped in a KsBannerBridge built from the loader's slot and params and reported as success,
 * and anything else is reported as failure.
 */
package ks.adapter;

import com.bytedance.msdk.adapter.ks.base.MediationAdLoaderBaseFunction;
import com.kwad.sdk.api.KsBannerAd;
import com.kwad.sdk.api.KsLoadManager;

public final class KsBannerLoadListener implements KsLoadManager.BannerAdListener {
  public final KsAdLoader owner;

  public KsBannerLoadListener(KsAdLoader o) {
    this.owner = o;
  }

  @Override
  public final void onBannerAdLoad(KsBannerAd ad) {
    MediationAdLoaderBaseFunction fn = owner.loadFunction;
    // A success callback carrying a null ad is reported as failure 80001 instead of being passed
    // on.
    if (ad == null) {
      fn.notifyAdFailed(80001, "load成功，返回为空");
    } else {
      fn.notifyAdSuccess(
          new KsBannerBridge(owner, ad, owner.slot, owner.params),
          owner.params);
    }
  }

  @Override
  public final void onError(int errCode, String errMsg) {
    owner.loadFunction.notifyAdFailed(errCode, errMsg);
  }
}

/*
 * Forwards banner interaction callbacks to the owning KsBannerBridge's mGMAd. Click, close and
 * show each fill a fresh SparseArray through a_2.n with their own event code (1009, 1014, 1008)
 * and then hand it to mGMAd.apply, while show errors are only logged.
 */
package ks.adapter;

import android.util.SparseArray;

import com.bytedance.msdk.adapter.ks.base.proto.MediationBaseAdBridge;
import com.bytedance.msdk.adapter.ks.base.utils.MediationApiLog;
import com.kwad.sdk.api.KsBannerAd;

public final class KsBannerInteractionListener implements KsBannerAd.BannerAdInteractionListener {
  public final KsBannerBridge owner;

  public KsBannerInteractionListener(KsBannerBridge o) {
    this.owner = o;
  }

  @Override
  public final void onAdClicked() {
    MediationBaseAdBridge owner = this.owner;
    // When mGMAd is null the event is dropped, with no log and no retry.
    if (owner.mGMAd != null) {
      // Each event gets its own array, so separate events never share contents.
      SparseArray<Object> sa = new SparseArray<>();

      com.czhj.sdk.common.models.a_2.n(1009, sa, -99999987, -99999985, Void.class);
      owner.mGMAd.apply(sa);
    }
  }

  @Override
  public final void onAdClose() {
    MediationBaseAdBridge owner = this.owner;
    if (owner.mGMAd != null) {
      SparseArray<Object> sa = new SparseArray<>();

      com.czhj.sdk.common.models.a_2.n(1014, sa, -99999987, -99999985, Void.class);
      owner.mGMAd.apply(sa);
    }
  }

  @Override
  public final void onAdShow() {
    MediationBaseAdBridge owner = this.owner;
    if (owner.mGMAd != null) {
      SparseArray<Object> sa = new SparseArray<>();

      com.czhj.sdk.common.models.a_2.n(1008, sa, -99999987, -99999985, Void.class);
      owner.mGMAd.apply(sa);
    }
  }

  @Override
  public final void onAdShowError(int code, String msgs) {
    // Nothing reaches mGMAd for a show error; it stays in the log only.
    MediationApiLog.i("ksBanner", "onAdShowError code: " + code + " msg: " + msgs);
  }
}

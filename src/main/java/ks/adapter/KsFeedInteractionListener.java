/*
 * Forwards feed ad interactions to the owning KsFeedBridge's mGMAd with the same steps as the
 * banner listener: a fresh SparseArray, a_2.n and then apply. Show sends 1008, click 1009 and
 * dislike 1014.
 */
package ks.adapter;

import android.util.SparseArray;

import com.bytedance.msdk.adapter.ks.base.proto.MediationBaseAdBridge;
import com.kwad.sdk.api.KsFeedAd;

public final class KsFeedInteractionListener implements KsFeedAd.AdInteractionListener {
  public final KsFeedBridge owner;

  public KsFeedInteractionListener(KsFeedBridge o) {
    this.owner = o;
  }

  @Override
  public final void onAdClicked() {
    MediationBaseAdBridge owner = this.owner;
    // Events that arrive while mGMAd is null are dropped.
    if (owner.mGMAd != null) {
      SparseArray<Object> sa = new SparseArray<>();

      com.czhj.sdk.common.models.a_2.n(1009, sa, -99999987, -99999985, Void.class);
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
  public final void onDislikeClicked() {
    MediationBaseAdBridge owner = this.owner;
    if (owner.mGMAd != null) {
      SparseArray<Object> sa = new SparseArray<>();

      // Dislike sends 1014, the same code the banner listener sends on close.
      com.czhj.sdk.common.models.a_2.n(1014, sa, -99999987, -99999985, Void.class);
      owner.mGMAd.apply(sa);
    }
  }

  /**
   * Download tips dialog show and dismiss are ignored, and nothing reaches mGMAd.
   */
  @Override
  public final void onDownloadTipsDialogDismiss() {}

  @Override
  public final void onDownloadTipsDialogShow() {}
}

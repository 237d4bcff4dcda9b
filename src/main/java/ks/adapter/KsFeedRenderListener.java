/*
 * Finishes a feed load after rendering. A render failure is forwarded to the loader, and a success
 * stores the ad's feed view on the bridge and then reports the bridge as loaded.
 */
package ks.adapter;

import android.content.Context;
import android.view.View;

import com.kwad.sdk.api.KsFeedAd;

public final class KsFeedRenderListener implements KsFeedAd.AdRenderListener {
  public final KsFeedBridge owner;

  public KsFeedRenderListener(KsFeedBridge o) {
    this.owner = o;
  }

  @Override
  public final void onAdRenderFailed(int errCode, String errMsg) {
    owner.loader.loadFunction.notifyAdFailed(errCode, errMsg);
  }

  @Override
  public final void onAdRenderSuccess(View x) {
    KsFeedBridge owner = this.owner;
    KsAdLoader ld = owner.loader;
    Context ctx = (Context) ld.contextRef.get();
    // The loader's stored Context comes first, and the rendered view's context is used only when
    // that one is null.
    if (ctx == null && x != null) {
      ctx = x.getContext();
    }

    KsFeedAd ad = owner.feedAd;
    // Without an ad or a context, feedView is left unchanged, yet success is still reported.
    if (ad != null && ctx != null) {
      owner.feedView = ad.getFeedView(ctx);
    }
    ld.loadFunction.notifyAdSuccess(owner, owner.mGMAd);
  }
}

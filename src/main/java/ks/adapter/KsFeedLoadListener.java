/*
 * Wraps the first non-null KsFeedAd of a load result in a KsFeedBridge and starts it. When the
 * loader is async it posts a DispatchTask of kind 8, and otherwise it calls start() directly. A
 * null or empty list and SDK errors are reported as failures, and no success is reported here.
 */
package ks.adapter;

import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;

import java.util.List;

import app.ads.bridge.DispatchTask;

public final class KsFeedLoadListener implements KsLoadManager.FeedAdListener {
  public final KsAdLoader owner;

  public KsFeedLoadListener(KsAdLoader o) {
    this.owner = o;
  }

  @Override
  public final void onFeedAdLoad(List list) {
    KsAdLoader owner = this.owner;
    if (list != null && !list.isEmpty()) {
      // The cast is unchecked, so an element that is not a KsFeedAd throws ClassCastException
      // inside the loop.
      List<KsFeedAd> sub = list;

      for (KsFeedAd x : sub) {
        if (x != null) {
          KsFeedBridge tag = new KsFeedBridge(owner, x, owner.slot, owner.params);
          if (owner.isAsync) {
            ComponentEnabler.post(new DispatchTask(tag, 8));
            // Only the first non-null ad is used; return and break both end the method because
            // nothing follows the loop.
            return;
          } else {
            tag.start();
            break;
          }
        }
      }
    } else {
      owner.loadFunction.notifyAdFailed(80001, "load成功，list为空");
    }
  }

  @Override
  public final void onError(int errCode, String errMsg) {
    owner.loadFunction.notifyAdFailed(errCode, errMsg);
  }
}

/*
 * Adapts the native ad's interaction callbacks to the notifier, forwarding only clicks and
 * impressions. The download tips dialog show and dismiss events are accepted but ignored.
 */
package ks.adapter;

import android.content.DialogInterface;
import android.view.View;

import com.kwad.sdk.api.KsNativeAd;

public final class NativeAdInteractionListener implements KsNativeAd.AdInteractionListener {

   public final NativeAdNotifier notifier;

   public NativeAdInteractionListener(final NativeAdNotifier notifier) {
      this.notifier = notifier;
   }

   @Override
   public final boolean handleDownloadDialog(final DialogInterface.OnClickListener listener) {
      // Returning false does not claim the download dialog, so this listener never handles it
      // itself.
      return false;
   }

   @Override
   public final void onAdClicked(final View view, final KsNativeAd ad) {
      notifier.notifyOnClickAd();
   }

   @Override
   public final void onAdShow(final KsNativeAd ad) {
      notifier.notifyOnShowAd();
   }

   @Override
   public final void onDownloadTipsDialogDismiss() {}

   @Override
   public final void onDownloadTipsDialogShow() {}
}

/*
 * Bridge that turns mediation function calls into video playback reports on a native ad. call
 * converts the incoming ValueSet to a SparseArray and delegates to applyFunction, which acts only
 * on codes 8165 and 8168 and ignores every other code. nativeAd must be assigned before calls
 * arrive, or the reports are silently skipped.
 */
package ks.adapter;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.msdk.adapter.ks.base.proto.AdnAdapterBaseFunction;
import com.bytedance.msdk.adapter.ks.base.proto.AdnAdapterValueSetBuilder;
import com.kwad.sdk.api.KsNativeAd;

public final class VideoReportBridge extends AdnAdapterBaseFunction implements Bridge {

   public KsNativeAd nativeAd;

   @Override
   public final Object applyFunction(int function, SparseArray array, Class type) {
      final KsNativeAd nativeAd = this.nativeAd;
      // 8165: video play started, 8168: video play ended
      switch (function) {
         case 8165:
            if (nativeAd != null) {
               nativeAd.reportAdVideoPlayStart();
            }
            break;
         case 8168:
            if (nativeAd != null) {
               nativeAd.reportAdVideoPlayEnd();
            }
            break;
      }
      // Returns null in every case, so callers get no result from any function.
      return null;
   }

   @Override
   public final Object call(int function, ValueSet valueSet, Class type) {
      applyFunction(function,
              AdnAdapterValueSetBuilder.converToSparseArray(valueSet), type);
      return null;
   }

   @Override
   public final ValueSet values() {
      // This bridge carries no values of its own, so values and get both return null.
      return null;
   }

   @Override
   public final SparseArray get() {
      return null;
   }
 }

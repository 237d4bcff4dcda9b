/*
 * Builds a reward video request from a mediation slot and starts it through the ks load manager.
 * Before loading, it creates a KsRewardVideoLoader state object, wires it to the loader, slot,
 * bridge and callbackFlag, and hands it to the mediation bridge under key 8035. The
 * RewardAdListener built on that same state then receives the SDK's results.
 */
package ks.adapter;

import android.util.SparseArray;

import com.bytedance.msdk.adapter.ks.KsRewardLoader;
import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public final class RewardAdLoader {

   public final KsRewardLoader loader;
   /**
    * Copied into each new reward state when loadRewardAd runs, so changing it later does not
    * affect a load already started.
    */
   public boolean callbackFlag;

   public RewardAdLoader(final KsRewardLoader loader) {
      this.loader = loader;
   }

   public final void loadRewardAd(final MediationAdSlotValueSet slot) {
      final KsRewardLoader loader = this.loader;
      final long slotId;
      try {
         // Long.valueOf throws on a null or non-numeric id such as "abc", which reports failure
         // code 80001 and stops before any request is made.
         slotId = Long.valueOf(slot.getADNId());
      } catch (Exception e) {
         loader.notifyAdFailed(80001, "代码位不合法");
         return;
      }
      final KsScene.Builder builder = new KsScene.Builder(slotId);

      final HashMap<String, String> map = new HashMap<>();
      final String userId = slot.getUserId();
      if (userId != null) {
         map.put("thirdUserId", userId);
      }
      final Map<String,Object> localExtra = slot.getExtraObject();
      if (localExtra != null && localExtra.get("ks") != null) {
         map.put("extraData", String.valueOf(localExtra.get("ks")));
      }

      // Extra data is set only when at least one entry exists, so a slot with neither a user id
      // nor a "ks" extra leaves the builder untouched.
      if (map.size() > 0){
         builder.rewardCallbackExtraData(map);
      }

      final KsScene scene = builder.build();
      final Function<SparseArray<Object>,Object> bridge = loader.getGMBridge();
      final boolean flag = this.callbackFlag;
      final KsRewardVideoLoader rewardState = new KsRewardVideoLoader(slot, bridge);
      final RewardAdListener listener = new RewardAdListener(rewardState);
      rewardState.loader = loader;
      rewardState.slot = slot;
      rewardState.bridge = bridge;
      rewardState.callbackFlag = flag;
      // Hand the reward ad state over to the mediation bridge
      final SparseArray<Object> array = new SparseArray<>();
      com.czhj.sdk.common.models.a_2.n(8128, array, -99999987, -99999985, Void.class);
      array.put(8035, rewardState);
      bridge.apply(array);
      // If the SDK has no load manager, the state has already gone to the bridge, but no request
      // is made.
      if (KsAdSDK.getLoadManager() != null){
         KsAdSDK.getLoadManager().loadRewardVideoAd(scene,listener);
      }
   }

}

/*
 * Runs one of two deferred jobs, chosen by kind. Kind 0 loads ads: target is a KsAdLoader, data a
 * Context and extra the slot values, and after the load ComponentEnabler.enable gets the
 * application context and this class's name. Every other kind is a distinct-id timeout, where data
 * is a shared boolean[] flag, target the GravityEngineSDK and extra the DistinctIdCallback.
 */
package ks.adapter;

import android.content.Context;
import android.text.TextUtils;

import cn.gravity.android.DistinctIdCallback;
import cn.gravity.android.GravityEngineSDK;
import cn.gravity.android.utils.GELog;

import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet;

public final class SdkTask implements Runnable {
  public final int kind;
  public final Object target;
  public final Object data;
  public final Object extra;

  public SdkTask(int kind, Object target, Object data, Object extra) {
    this.kind = kind;
    this.target = target;
    this.data = data;
    this.extra = extra;
  }

  @Override
  public final void run() {
    // Only kind 0 has its own case, so every other value falls through to the timeout path.
    switch (kind) {
      case 0:
        {
          KsAdLoader owner = (KsAdLoader) target;
          Context acx = (Context) data;

          owner.load(acx.getApplicationContext(), (MediationAdSlotValueSet) extra);
          String name = SdkTask.class.getName();

          ComponentEnabler.enable(acx.getApplicationContext(), name);
        }
        return;
      default:
    }
    // getDistinctId timed out: fall back to the device id, once only
    GELog.w("GravityEngineSDK", "timeout run");
    // The array serves as both the lock and the flag, so any code that locks the same array and
    // sets flag[0] first keeps this block from firing.
    synchronized ((boolean[]) data) {
      boolean[] flag = (boolean[]) data;
      if (!flag[0]) {
        flag[0] = true;
        GELog.w("GravityEngineSDK", "getDistinctId timeout after 10 seconds");
        GravityEngineSDK gf = (GravityEngineSDK) target;
        String did = gf.getDeviceId();

        // An empty device id skips identify, but onComplete is still called with that id and the
        // tag "t".
        if (!TextUtils.isEmpty(did)) {
          gf.identify("t_" + did);
        }
        ((DistinctIdCallback) extra).onComplete(did, "t");
      }
    }
  }
}

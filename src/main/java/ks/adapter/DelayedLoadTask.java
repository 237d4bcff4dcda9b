/*
 * Runnable that performs a deferred ad load for a slot and then reports the task finished to
 * TaskHelper, keyed by this class's name.
 */
package ks.adapter;

import android.content.Context;

import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet;

public final class DelayedLoadTask implements Runnable {

    public final ComponentHelper helper;
    public final MediationAdSlotValueSet slot;
    public final Context context;

    public DelayedLoadTask(final ComponentHelper helper,
            final MediationAdSlotValueSet slot,
            final Context context){
        this.helper = helper;
        this.slot = slot;
        this.context = context;
    }

    @Override
    public final void run(){
        helper.loadAd(slot);
        // finishTask runs only if loadAd returns normally; if loadAd throws, the task is never
        // marked finished.
        TaskHelper.finishTask(context.getApplicationContext(),DelayedLoadTask.class.getName());
    }
}

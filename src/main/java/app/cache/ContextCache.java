/*
 * Holds an ImageEngine weakly, together with two callback objects that are each built around this
 * instance, and tears them down once.
 */
package app.cache;

import app.image.ImageEngine;

import android.content.Context;

import java.lang.ref.WeakReference;

public final class ContextCache {

    /**
     * Being weak, it lets the engine be collected; the callbacks treat a null get() as the signal
     * to release.
     */
    public final WeakReference owner;
    public Context context;
    public boolean released;
    public final TimeScaleCallbacks receiver;
    public final CacheTrimCallbacks callbacks;

    /** @noinspection ThisEscapedInObjectConstruction*/
    public ContextCache(ImageEngine engine) {
        owner = new WeakReference(engine);
        receiver = new TimeScaleCallbacks(this, engine);
        callbacks = new CacheTrimCallbacks(this);
    }

    /**
     * Because of the released flag, repeated calls unregister only once; with no context set, only
     * the reference is cleared.
     */
    public final synchronized void release() {
        if (released) return;
        released = true;
        Context context = this.context;
        if (context != null) {
            receiver.unregisterScaled(context);
            context.unregisterComponentCallbacks(callbacks);
        }
        owner.clear();
    }
}

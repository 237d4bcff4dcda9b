/*
 * Defers one of many unrelated callbacks as a Runnable. The integer kind picks a branch in run,
 * and the single target object is cast there to the type that branch needs and passed on. Pairing
 * a kind with a target of another type is not caught at construction; it shows up as a
 * ClassCastException when run executes. Kinds 0 to 27 each have their own branch, and every other
 * value falls to the last one. Only the permission branch has logic of its own: it delivers a
 * stored result if its host fragment is still attached.
 */
package app.callback;

import app.permission.PermissionDelegate;
import app.permission.PendingAction;

import android.app.Activity;
import android.os.HandlerThread;
import android.util.Log;

import androidx.camera.camera2.pipe.compat.AudioRestrictionControllerImpl;
import androidx.camera.core.impl.utils.futures.Futures;
import androidx.camera.video.internal.audio.AudioStream;
import androidx.camera.video.internal.audio.SilentAudioStream;
import androidx.compose.material.ripple.RippleHostView;
import androidx.compose.ui.contentcapture.AndroidContentCaptureManager;
import androidx.compose.ui.text.input.TextInputServiceAndroid;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.splashscreen.SplashScreenViewProvider;
import androidx.core.util.Consumer;
import androidx.window.embedding.s;

import app.activity.ActivityHooks;
import app.fragment.FragmentHost;
import app.fragment.HostFragment;
import app.result.ResultHandler;
import app.util.ActivityUtils;
import app.work.DeferredWork;

import com.byazt.do_.ja;
import com.byazt.ie.r;
import com.byazt.ie.u;
import com.czhj.sdk.common.track.AdTracker;
import com.czhj.sdk.common.utils.ImageManager;
import com.sigmob.sdk.base.o;
import com.sigmob.windad.Splash.WindSplashAD;

import io.pelledex.player.MainActivity;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

import kotlin.jvm.functions.Function0;

public final class ActionTask implements Runnable {
   /**
    * Set once at construction and never changed, so a task always runs the same branch.
    */
   public final int kind;
   /**
    * Held as Object and cast in run. The branches that call a method on it directly (3, 4, 6, 26,
    * 27) throw NullPointerException if it is null.
    */
   public final Object target;

   public ActionTask(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   /**
    * Always builds a kind 3 task. The second argument is not stored, so only the splash view
    * provider is used.
    */
   public ActionTask(SplashScreenViewProvider provider, s embedding) {
      this.kind = 3;
      this.target = provider;
   }

   @Override
   public final void run() {
      switch (this.kind) {
         case 0:
            WindSplashAD.m((WindSplashAD)this.target);
            break;
         case 1:
            ja.c((ja)this.target);
            break;
         case 2:
            r.a((u)this.target);
            break;
         case 3:
            // Logs, removes the splash view, then notifies MainActivity, so the exit notice always
            // comes after the removal.
            SplashScreenViewProvider provider = (SplashScreenViewProvider)this.target;
            Log.d("SplashScreenHelper", "\u542f\u52a8\u753b\u9762\u6de1\u51fa\u5b8c\u6210\uff0c\u79fb\u9664\u89c6\u56fe");
            provider.remove();
            MainActivity.logSplashExitDone();
            break;
         case 4:
            PermissionDelegate delegate = (PermissionDelegate)this.target;
            // The host is cast to HostFragment for the checks and to FragmentHost to proceed, so
            // it must be both.
            Object host = delegate.host;
            // Only deliver while the fragment is attached and its activity is still usable
            if (((HostFragment)host).isAdded() && !((HostFragment)host).isRemoving() && !ActivityUtils.isActivityInvalid(((HostFragment)host).getActivity())) {
               // The pending result is taken and cleared before it runs, so a second run of this
               // task finds null and cannot repeat it.
               ResultHandler pending = delegate.pendingResult;
               delegate.pendingResult = null;
               // With no pending result, the branch still marks delivery and proceeds. A stored
               // result must hold a PendingAction as its third element.
               if (pending != null) {
                  ((PendingAction)pending.third).run();
               }

               // Set after the pending action has run, so it is already true when proceed is
               // called.
               delegate.resultDelivered = true;
               ((FragmentHost)host).proceed();
            }
            // When the host check fails, nothing changes: the pending result stays stored and
            // resultDelivered keeps its value.
            break;
         case 5:
            ActivityHooks.onActivity((Activity)this.target);
            break;
         case 6:
            ((DeferredWork)this.target).perform();
            break;
         case 7:
            // Kinds 7 to 25 each pass the target to one static helper in the camera, compose or
            // window libraries and do nothing else here.
            androidx.camera.camera2.pipe.compat.AudioRestrictionControllerImpl.a((AudioRestrictionControllerImpl)this.target);
            break;
         case 8:
            androidx.camera.camera2.pipe.compat.Camera2DeviceCache.a((androidx.camera.camera2.pipe.compat.Camera2DeviceCache)this.target);
            break;
         case 9:
            androidx.camera.camera2.pipe.config.ThreadConfigModule.c((HandlerThread)this.target);
            break;
         case 10:
            androidx.camera.camera2.pipe.config.ThreadConfigModule.d((ArrayList)this.target);
            break;
         case 11:
            androidx.camera.camera2.pipe.config.ThreadConfigModule.h((ExecutorService)this.target);
            break;
         case 12:
            androidx.camera.camera2.pipe.internal.CameraBackendsImpl.a((androidx.camera.camera2.pipe.internal.CameraBackendsImpl)this.target);
            break;
         case 13:
            Futures.g((CallbackToFutureAdapter.Completer)this.target);
            break;
         case 14:
            androidx.camera.core.processing.concurrent.DualSurfaceProcessor.d((androidx.camera.core.processing.concurrent.DualSurfaceProcessor)this.target);
            break;
         case 15:
            androidx.camera.core.processing.concurrent.DualSurfaceProcessorNode.a((androidx.camera.core.processing.concurrent.DualSurfaceProcessorNode)this.target);
            break;
         case 16:
            androidx.camera.lifecycle.LifecycleCameraProviderImpl.b((androidx.camera.lifecycle.LifecycleCameraProviderImpl)this.target);
            break;
         case 17:
            SilentAudioStream.a((AudioStream.AudioStreamCallback)this.target);
            break;
         case 18:
            androidx.compose.material.ripple.RippleHostView.a((RippleHostView)this.target);
            break;
         case 19:
            androidx.compose.ui.Actual_androidKt.a((Function0)this.target);
            break;
         case 20:
            androidx.compose.ui.contentcapture.AndroidContentCaptureManager.a((AndroidContentCaptureManager)this.target);
            break;
         case 21:
            androidx.compose.ui.text.input.TextInputServiceAndroid.a((TextInputServiceAndroid)this.target);
            break;
         case 22:
            androidx.window.area.WindowAreaControllerImpl.c((androidx.window.area.WindowAreaPresentationSessionCallback)this.target);
            break;
         case 23:
            androidx.window.area.WindowAreaControllerImpl.b((androidx.window.area.WindowAreaSessionCallback)this.target);
            break;
         case 24:
            androidx.window.area.WindowAreaControllerImpl.RearDisplaySessionConsumer.b((androidx.window.area.WindowAreaControllerImpl.RearDisplaySessionConsumer)this.target);
            break;
         case 25:
            androidx.window.layout.adapter.extensions.ExtensionWindowBackendApi0.a((Consumer)this.target);
            break;
         case 26:
            AdTracker tracker = (AdTracker)this.target;
            // Deletes the tracker's database; no result is checked.
            tracker.deleteDB();
            break;
         case 27:
            ((ImageManager.BitmapLoadedListener)this.target).onBitmapLoadFailed();
            break;
         // Reached by any kind outside 0 to 27, including negative ones, so such a task needs a
         // target of type o.
         default:
            o.e((o)this.target);
      }
   }
}

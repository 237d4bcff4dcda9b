/*
 * Defers one call to a static helper as a Runnable. The kind chooses the helper, and up to three
 * untyped payloads are cast in run to that helper's parameter types in order. Payload types are
 * not checked at construction, so a mismatch throws ClassCastException only when run executes.
 * Kinds 0 to 11 each have a branch, and any other value uses the last one.
 */
package app.dispatch;

import W2.p;
import W2.t_2;
import W2.u;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;

import androidx.camera.core.ImageProcessor;
import androidx.camera.core.impl.utils.MappingRedirectableLiveData;
import androidx.camera.core.processing.DefaultSurfaceProcessor;
import androidx.camera.core.processing.InternalImageProcessor;
import androidx.camera.core.processing.SurfaceEdge;
import androidx.camera.core.processing.SurfaceProcessorNode;
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor;
import androidx.camera.video.internal.audio.AudioSource;
import androidx.camera.video.internal.audio.AudioStream;
import androidx.camera.video.internal.audio.BufferedAudioStream;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.lifecycle.LiveData;
import androidx.media3.common.util.Util;

import com.czhj.sdk.common.Database.SQLiteBuider;
import com.sigmob.sdk.base.models.rtb.BidResponse;
import com.sigmob.sdk.base.views.c_2;
import com.sigmob.sdk.nativead.b_2;

import java.util.concurrent.Executor;

public final class DispatchTask implements Runnable {
   /**
    * Fixed at construction; it selects a single branch in run.
    */
   public final int kind;
   /**
    * The payload order matters: each branch casts payload1, payload2 and payload3 to its helper's
    * first, second and third parameters.
    */
   public final Object payload1;
   public final Object payload2;
   public final Object payload3;

   /**
    * Takes kind first, followed by the payloads in the order the chosen branch expects.
    */
   public DispatchTask(int kind, Object payload1, Object payload2, Object payload3) {
      this.kind = kind;
      this.payload1 = payload1;
      this.payload2 = payload2;
      this.payload3 = payload3;
   }

   @Override
   public final void run() {
      switch (this.kind) {
         case 0:
            // Needs a database, an insert built by SQLiteBuider, and a third object of the nested
            // a_3 type.
            com.sigmob.sdk.base.db.a_2.d((SQLiteDatabase)this.payload1, (SQLiteBuider.Insert)this.payload2, (com.sigmob.sdk.base.db.a_2.a_3)this.payload3);
            break;
         case 1:
            MappingRedirectableLiveData.a((LiveData)this.payload1, (MappingRedirectableLiveData)this.payload2, (LiveData)this.payload3);
            break;
         case 2:
            DefaultSurfaceProcessor.m((DefaultSurfaceProcessor)this.payload1, (Runnable)this.payload2, (Runnable)this.payload3);
            break;
         case 3:
            InternalImageProcessor.b((InternalImageProcessor)this.payload1, (ImageProcessor.Request)this.payload2, (CallbackToFutureAdapter.Completer)this.payload3);
            break;
         case 4:
            SurfaceProcessorNode.a((SurfaceProcessorNode)this.payload1, (SurfaceEdge)this.payload2, (java.util.Map.Entry)this.payload3);
            break;
         case 5:
            DualSurfaceProcessor.a((DualSurfaceProcessor)this.payload1, (Runnable)this.payload2, (Runnable)this.payload3);
            break;
         case 6:
            // Kinds 6 and 7 take an executor and a callback in opposite positions: kind 6 expects
            // the executor second, and kind 7 expects it third.
            AudioSource.b((AudioSource)this.payload1, (Executor)this.payload2, (AudioSource.AudioSourceCallback)this.payload3);
            break;
         case 7:
            BufferedAudioStream.e((BufferedAudioStream)this.payload1, (AudioStream.AudioStreamCallback)this.payload2, (Executor)this.payload3);
            break;
         case 8:
            // Kinds 8 and 9 both call into Util but with different argument types and order: kind
            // 8 passes (t_2, u, p), while kind 9 passes (u, Runnable) and an uncast third payload.
            Util.c((t_2)this.payload1, (u)this.payload2, (p)this.payload3);
            break;
         case 9:
            Util.a((u)this.payload1, (Runnable)this.payload2, this.payload3);
            break;
         case 10:
            // Needs the view object, a Bitmap and a String, in that order.
            c_2.a((c_2)this.payload1, (Bitmap)this.payload2, (String)this.payload3);
            break;
         case 11:
            com.sigmob.sdk.mraid.a_2.c((com.sigmob.sdk.mraid.a_2)this.payload1, (String)this.payload2, (com.sigmob.sdk.mraid.c_2)this.payload3);
            break;
         // Reached by any kind outside 0 to 11, including negative ones, so such a task needs a
         // b_2, a BidResponse and a Context.
         default:
            b_2.b((b_2)this.payload1, (BidResponse)this.payload2, (Context)this.payload3);
      }
   }
}

/*
 * Runs one of many unrelated callback calls through a single Runnable type: the creator picks an
 * integer kind and supplies a target and an argument, and run() performs exactly one static call
 * chosen by that kind. The call receives the two objects after casting them to the types that case
 * expects. No state is shared between instances, and the object stays inert until run() is
 * invoked. Creator and case must agree on both the kind and the object types, because every
 * mismatch is only detected when run() executes.
 */
package app.callback

import G4.m

import W2.t_2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.hardware.camera2.CameraCaptureSession
import android.media.MediaPlayer
import android.os.IBinder
import android.view.Surface
import android.view.View
import android.view.ViewGroup

import androidx.camera.camera2.adapter.CameraStateAdapter
import androidx.camera.camera2.impl.CameraCallbackMap
import androidx.camera.camera2.impl.ComboRequestListener
import androidx.camera.camera2.impl.MeteringRepeating
import androidx.camera.camera2.impl.UseCaseThreads
import androidx.camera.camera2.pipe.Request
import androidx.camera.camera2.pipe.config.ThreadConfigModule
import androidx.camera.core.CameraState
import androidx.camera.core.SessionConfig
import androidx.camera.core.SurfaceOutput
import androidx.camera.core.SurfaceRequest
import androidx.camera.core.featuregroup.impl.ResolvedFeatureGroup
import androidx.camera.core.impl.CameraCaptureCallback
import androidx.camera.core.impl.utils.Threads
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor
import androidx.camera.lifecycle.LifecycleCamera
import androidx.camera.video.internal.BufferProvider
import androidx.camera.video.internal.audio.AudioSource
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.content.res.ResourcesCompat
import androidx.core.util.Consumer
import androidx.fragment.app.strictmode.FragmentStrictMode
import androidx.fragment.app.strictmode.Violation
import androidx.media3.common.SimpleBasePlayer
import androidx.media3.common.audio.AudioManagerCompat
import androidx.media3.common.util.ConditionVariable
import androidx.room3.TransactionExecutor
import androidx.window.layout.WindowLayoutInfo
import androidx.window.layout.adapter.sidecar.SidecarWindowBackend

import com.sigmob.sdk.mraid.h
import com.sigmob.sdk.videoAd.j
import com.sigmob.windad.Splash.WindSplashAD
import com.sigmob.windad.WindAdError

import java.util.concurrent.CountDownLatch

import kotlin.jvm.internal.Ref

/**
 * Both objects are held in constructor properties and read only inside run(). Instances can
 * therefore be built on one thread and run later on any executor or handler.
 */
class CallbackRunnable(
        val kind : Int,
        val target: Any?,
        val argument : Any?) : Runnable {
    /**
     * Performs a single call and returns. A wrong target or argument type surfaces here as a cast
     * exception, on whatever thread runs this Runnable.
     */
    override fun run() {
        when (kind) {
            0  -> WindSplashAD.o(target as WindSplashAD, argument as WindAdError)
            // Only the receiver and the first argument come from this object; the second parameter
            // of D is always Unit.
            1  -> (target as m).D(argument as H4.d, Unit)
            // The generic casts here and in case 7 only check the raw Consumer or Ref.ObjectRef
            // class at runtime. A wrongly parameterised object gets through and fails later, if at
            // all.
            2  -> CameraStateAdapter.a(target as Consumer<CameraState>, argument as CameraState)
            3  -> CameraCallbackMap.n(target as CameraCaptureCallback, argument as CameraCaptureSession)
            4  -> ComboRequestListener.d(target as Request.Listener, argument as Request)
            5  -> MeteringRepeating.b(target as Surface, argument as SurfaceTexture)
            6  -> UseCaseThreads.a(target as UseCaseThreads, argument as Runnable)
            7  -> ThreadConfigModule.e(target as Ref.ObjectRef<*>, argument as Ref.ObjectRef<*>)
            // Case 8 expects a Runnable as target and a CountDownLatch as argument, whereas case
            // 19 pairs a Runnable with a TransactionExecutor.
            8  -> Threads.a(target as Runnable, argument as CountDownLatch)
            9  -> DualSurfaceProcessor.g(target as DualSurfaceProcessor, argument as SurfaceRequest)
            10 -> DualSurfaceProcessor.f(target as DualSurfaceProcessor, argument as SurfaceOutput)
            11 -> LifecycleCamera.a(target as ResolvedFeatureGroup, argument as SessionConfig)
            12 -> AudioSource.d(target as AudioSource, argument as BufferProvider)
            13 -> AudioSource.c(target as AudioSource.AudioSourceCallback, argument as Throwable)
            14 -> AudioSource.f(target as AudioSource, argument as CallbackToFutureAdapter.Completer<*>)
            15 -> AudioSource.i(target as AudioSource, argument as AudioSource.AudioSourceCallback)
            16 -> ResourcesCompat.FontCallback.a(target as ResourcesCompat.FontCallback, argument as Typeface)
            17 -> SimpleBasePlayer.d(target as SimpleBasePlayer, argument as t_2)
            18 -> AudioManagerCompat.a(target as Context, argument as ConditionVariable)
            19 -> TransactionExecutor.a(target as Runnable, argument as TransactionExecutor)
            20 -> SidecarWindowBackend.WindowLayoutChangeCallbackWrapper.a(target as SidecarWindowBackend.WindowLayoutChangeCallbackWrapper, argument as WindowLayoutInfo)
            21 -> com.hihonor.ads.identifier.b_2.a(target as com.hihonor.ads.identifier.b_2, argument as IBinder)
            22 -> com.sigmob.sdk.base.utils.t_2.b(target as ViewGroup, argument as View)
            23 -> com.sigmob.sdk.base.views.c_2.b(target as com.sigmob.sdk.base.views.c_2, argument as String)
            24 -> h.j(target as h, argument as Context)
            25 -> j.b0(target as j, argument as Bitmap)
            26 -> com.sigmob.sdk.videoplayer.j.t(target as com.sigmob.sdk.videoplayer.j, argument as MediaPlayer)
            // Kind 27 and the else branch both go to FragmentStrictMode with a Violation argument.
            // They differ in the target, which is a Policy here and a String in the fallback.
            27 -> FragmentStrictMode.b(target as FragmentStrictMode.Policy, argument as Violation)
            else -> FragmentStrictMode.a(target as String, argument as Violation)
        }
    }
}

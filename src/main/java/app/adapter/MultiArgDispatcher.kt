/*
 * Turns two values captured at construction plus one call argument into a call to one of 30
 * branches, chosen by an integer kind, so one class can stand in for many small one-argument
 * lambdas. Each branch casts first, second and the argument to the types its target expects. It
 * returns what that target returns, or Unit where the branch only has an effect. The kind and
 * captured values never change after construction, so a mismatch between them shows up only when
 * invoke runs, as a cast failure.
 */
package app.adapter

import G4.G_2
import G4.N_2
import G4.r
import G4.t0_2

import H4.d

import adscope.AdScope

import ad.loader.AdCustomController
import ad.loader.AdSdkInitCallback
import ad.loader.AdSdkManager

import callback.CallbackDispatcher

import dispatch.ScopedDispatcher

import android.app.Activity
import android.content.Context
import android.os.Parcel
import android.util.Log

import androidx.activity.OnBackPressedDispatcher
import androidx.camera.camera2.adapter.CoroutineAdaptersKt
import androidx.camera.camera2.compat.EvCompImpl
import androidx.camera.camera2.compat.`EvCompImpl$applyAsync$3`
import androidx.camera.camera2.impl.State3AControl
import androidx.camera.camera2.impl.UseCaseManager
import androidx.camera.camera2.pipe.compat.f
import androidx.camera.core.UseCase
import androidx.camera.core.impl.CameraInfoInternal
import androidx.camera.core.internal.StreamSpecsCalculatorImpl
import androidx.collection.MutableScatterSet
import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.InfiniteTransitionKt
import androidx.compose.animation.core.SuspendAnimationKt
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.TransitionKt
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.foundation.contextmenu.ContextMenuAreaKt
import androidx.compose.foundation.contextmenu.ContextMenuScope
import androidx.compose.foundation.contextmenu.ContextMenuState
import androidx.compose.foundation.text.contextmenu.builder.TextContextMenuBuilderScope
import androidx.compose.foundation.text.selection.Selection
import androidx.compose.foundation.text.selection.SelectionContainerKt
import androidx.compose.foundation.text.selection.SelectionManager
import androidx.compose.foundation.text.selection.SelectionManagerKt
import androidx.compose.foundation.text.selection.SelectionManager_androidKt
import androidx.compose.runtime.ControlledComposition
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.changelist.Operations
import androidx.compose.runtime.snapshots.`SnapshotStateList$Companion$CREATOR$1`
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.Clipboard
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontFamilyResolverImpl
import androidx.compose.ui.text.font.TypefaceRequest
import androidx.compose.ui.text.font.TypefaceRequestCache
import androidx.compose.ui.text.font.TypefaceResult
import androidx.concurrent.futures.CallbackToFutureAdapter

import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.zallavia.common.provider.`BackHandlerKt$BackPressHandler$backCallback$1$1`
import com.zallavia.common.provider.`BackHandlerKt$BackPressHandler$lambda$1$0$$inlined$onDispose$1`

import io.pelledex.shared.di.KoinApp
import io.ktor.http.HeaderValueParam
import io.ktor.http.auth.HeaderValueEncoding
import io.ktor.http.auth.HttpAuthHeader

import org.koin.core.KoinApplication
import org.koin.core.logger.Level
import org.koin.ksp.generated.KoinAppGenio_pelledex_shared_diKt
import org.koin.mp.KoinPlatform

/**
 * One-argument callback that carries two captured values and picks its body by [kind].
 */
class MultiArgDispatcher(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        // Any kind outside 0 to 28, including negative values, falls to the last branch, so an
        // unexpected kind reaches the typeface cache call instead of failing fast.
        return when (kind) {
            0 -> HttpAuthHeader.Parameterized.a(
                first as HttpAuthHeader.Parameterized,
                second as HeaderValueEncoding,
                p1 as HeaderValueParam,
            )
            // Kinds 1, 5 and 6 ignore the call argument; kinds 1 and 5 return Unit after their
            // effect.
            1 -> {
                (first as d).a.removeCallbacks(second as C3.b_2)
                Unit
            }
            // Kinds 2 and 3 receive the KoinApplication as the argument, with the captured values
            // supplying the setup inputs: a function and a KoinApp for kind 2, a log Level and a
            // list for kind 3.
            2 -> KoinAppGenio_pelledex_shared_diKt.a(first as Function1<*, *>, second as KoinApp, p1 as KoinApplication)
            3 -> KoinPlatform.a(first as Level, second as List<*>, p1 as KoinApplication)
            // Starts the ad SDK: reads appId and appName from AdSdkManager.appConfig, logs them,
            // builds a config with mediation on, debug off, single-process mode and notifications
            // allowed, then calls init with the captured activity before start.
            4 -> {
                val activity = first as Activity
                val scope = second as AdScope
                val function = p1 as Function2<*, *, *>
                val appConfig = AdSdkManager.appConfig
                val appId = appConfig.appId
                val appName = appConfig.appName
                // onSuccess wraps the captured scope with kind 5 and onResult wraps the argument
                // function with kind 1; both go into AdSdkInitCallback, which is handed to start.
                val onSuccess = ScopedDispatcher(scope, 5)
                val onResult = CallbackDispatcher(function, 1)
                // The logged isDebug text is a fixed literal that matches debug(false) below;
                // changing one does not change the other.
                Log.d(
                    "AdSdkUtils",
                    f.l("Initializing TTAdSdk with appId: ", appId, ", appName: ", appName, ", isDebug: false"),
                )
                // A fresh AdCustomController is created each time this branch runs, and
                // themeStatus is always 0.
                val config = TTAdConfig.Builder().appId(appId).appName(appName).useMediation(true).debug(false)
                    .themeStatus(0).supportMultiProcess(false).allowShowNotify(true)
                    .customController(AdCustomController()).build()
                TTAdSdk.init(activity, config)
                TTAdSdk.start(AdSdkInitCallback(onSuccess, onResult))
                Unit
            }
            5 -> {
                (first as Q4.f).unlock((second as Q4.b_2).b)
                Unit
            }
            6 -> {
                // Registers the captured callback with the dispatcher and returns an onDispose
                // object built from the same callback, so this kind yields that object instead of
                // Unit.
                val dispatcher = first as OnBackPressedDispatcher
                val callback = second as `BackHandlerKt$BackPressHandler$backCallback$1$1`
                dispatcher.addCallback(callback)
                `BackHandlerKt$BackPressHandler$lambda$1$0$$inlined$onDispose$1`(callback)
            }
            // Kinds 7 to 11 are completion handlers: the argument is cast as a nullable Throwable,
            // so a null argument passes the cast and reaches the target unchanged.
            7 -> CoroutineAdaptersKt.d(first as N_2, second as r, p1 as Throwable?)
            8 -> CoroutineAdaptersKt.f(first as CallbackToFutureAdapter.Completer<*>, second as N_2, p1 as Throwable?)
            9 -> EvCompImpl.a(first as EvCompImpl, second as `EvCompImpl$applyAsync$3`, p1 as Throwable?)
            10 -> State3AControl.a(first as List<*>, second as State3AControl, p1 as Throwable?)
            11 -> UseCaseManager.b(first as UseCaseManager, second as t0_2, p1 as Throwable?)
            // Kind 12 takes a UseCase as the argument, along with a captured map and camera info.
            12 -> StreamSpecsCalculatorImpl.a(first as Map<*, *>, second as CameraInfoInternal, p1 as UseCase)
            // Kinds 13 and 15 to 18 receive a DisposableEffectScope as the argument, with the
            // captured values naming the transition or animation state involved.
            13 -> InfiniteTransitionKt.b(
                first as InfiniteTransition,
                second as InfiniteTransition.TransitionAnimationState<*, *>,
                p1 as DisposableEffectScope,
            )
            // Kind 14 receives an AnimationScope as the argument, with a captured function and
            // converter.
            14 -> SuspendAnimationKt.c(first as Function2<*, *, *>, second as TwoWayConverter<*, *>, p1 as AnimationScope<*, *>)
            15 -> Transition.b(first as G_2, second as Transition<*>, p1 as DisposableEffectScope)
            16 -> TransitionKt.e(first as Transition<*>, second as Transition<*>, p1 as DisposableEffectScope)
            17 -> TransitionKt.h(first as Transition<*>, second as Transition<*>.DeferredAnimation<*, *>, p1 as DisposableEffectScope)
            18 -> TransitionKt.g(
                first as Transition<*>,
                second as Transition<*>.TransitionAnimationState<*, *>,
                p1 as DisposableEffectScope,
            )
            // Kind 19 takes an Offset; kinds 20 to 23 pass selection or context menu inputs, and
            // only kind 21 accepts a null Selection.
            19 -> ContextMenuAreaKt.c(first as Function0<*>, second as ContextMenuState, p1 as Offset)
            20 -> SelectionContainerKt.l(first as G_2, second as Clipboard, p1 as AnnotatedString)
            21 -> SelectionManager.b(first as SelectionManager, second as Function1<*, *>, p1 as Selection?)
            22 -> SelectionManagerKt.b(first as SelectionManager, second as ContextMenuState, p1 as ContextMenuScope)
            23 -> SelectionManager_androidKt.h(first as SelectionManager, second as Context, p1 as TextContextMenuBuilderScope)
            // Kind 24 casts both the captured second value and the argument as nullable Throwable,
            // so either may be null.
            24 -> Recomposer.g(first as Recomposer, second as Throwable?, p1 as Throwable?)
            // Kind 25 passes the argument without a cast, so any value, including null, reaches
            // the target; kind 26 does the same with a String captured as second.
            25 -> Recomposer.b(first as ControlledComposition, second as MutableScatterSet<*>, p1)
            26 -> Operations.a(first as Operations, second as String, p1)
            // Kind 27 expects an Int argument; a null or non-Int value fails the cast before the
            // Parcel is used.
            27 -> `SnapshotStateList$Companion$CREATOR$1`.a(first as Parcel, second as ClassLoader, p1 as Int)
            // Kind 28 hands the resolver and request the argument function; the branch after it
            // covers every remaining kind with a captured cache, a request and a TypefaceResult
            // argument.
            28 -> FontFamilyResolverImpl.c(first as FontFamilyResolverImpl, second as TypefaceRequest, p1 as Function1<*, *>)
            else -> TypefaceRequestCache.a(first as TypefaceRequestCache, second as TypefaceRequest, p1 as TypefaceResult)
        }
    }
}

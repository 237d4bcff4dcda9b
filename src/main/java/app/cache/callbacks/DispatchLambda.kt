/*
 * Packs one target object and an integer kind into a single-argument function, so one class can
 * stand in for many different callbacks. Each invoke picks a case by kind, casts target and the
 * argument to the types that case expects and runs it; a kind paired with the wrong target or
 * argument type fails with a ClassCastException. Kinds 0 to 4 and the fallback hold their own
 * logic, setting a cache flag, configuring Ktor client plugins or fanning out to a callback list.
 * Kinds 5 to 28 forward to helpers on the imported classes.
 */
package app.cache.callbacks

import G4.r
import events.CallbackRegistry
import androidx.camera.camera2.impl.TorchControl
import androidx.camera.camera2.impl.UseCaseManager
import androidx.camera.camera2.pipe.CameraGraph
import androidx.camera.camera2.pipe.compat.ActiveCamera
import androidx.camera.camera2.pipe.compat.CameraRequest
import androidx.camera.camera2.pipe.compat.PruningCamera2DeviceManager
import androidx.camera.camera2.pipe.core.ProcessingQueue
import androidx.camera.camera2.pipe.core.PruningProcessingQueue
import androidx.camera.core.CameraX
import androidx.camera.core.impl.utils.MappingRedirectableLiveData
import androidx.camera.lifecycle.LifecycleCameraProvider
import androidx.camera.lifecycle.LifecycleCameraProviderImpl
import androidx.compose.foundation.contextmenu.ContextMenuState
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridIntervalContent
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan
import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProvider
import androidx.compose.material3.internal.FloatProducer
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.snapshots.SnapshotStateObserver
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.text.font.FontVariation
import androidx.compose.ui.unit.Density
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.navigationevent.NavigationEventDispatcher
import androidx.navigationevent.NavigationEventTransitionState
import androidx.navigationevent.compose.NavigationEventState
import androidx.room3.RoomConnectionManager
import androidx.sqlite.SQLiteConnection
import app.serial.b_2
import com.zallavia.common.AppConfig
import e5.a_2
import h5.d
import http.HttpLogger
import io.ktor.client.plugins.HttpTimeoutConfig
import io.ktor.client.plugins.contentnegotiation.ContentNegotiationConfig
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.LoggingConfig
import io.ktor.serialization.kotlinx.json.json
import logging.Logger

/**
 * 按 kind 选择要执行的回调，作为单参数函数使用
 */
class DispatchLambda(
    val target: Any?,
    val kind: Int
) : ((Any?) -> Any?) {
    /**
     * The result is the chosen case's value: the cases written out here return Unit, and forwarded
     * kinds return whatever their helper returns.
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            // Kind 0 ignores p1 and only marks the target DiskCache as having I/O errors.
            0 -> {
                (target as DiskCache).hasIoErrors = true
                Unit
            }
            1 -> {
                // Kind 1 fills Ktor's timeout plugin from AppConfig: request and connect timeouts
                // both take httpTimeoutMillis, and only the socket timeout has its own value.
                val config = p1 as HttpTimeoutConfig
                with(target as AppConfig) {
                    config.requestTimeoutMillis = httpTimeoutMillis
                    config.connectTimeoutMillis = httpTimeoutMillis
                    config.socketTimeoutMillis = socketTimeoutMillis
                }
            }
            // Kind 2 installs JSON content negotiation, passing target, cast to d, as the argument
            // of Ktor's json extension.
            2 -> {
                (p1 as ContentNegotiationConfig).json(target as d)
            }
            3 -> {
                val config = p1 as LoggingConfig
                with(target as Logger) {
                    // Kind 3 sends Ktor's logging output through an HttpLogger that wraps the
                    // target Logger.
                    config.logger = HttpLogger(this)
                    // At LogLevel.ALL every request and response is logged with headers and
                    // bodies, so the output can be large.
                    config.level = LogLevel.ALL
                }
            }
            4 -> {
                // Kind 4 reads the entries list once, then calls each entry's callback with p1 and
                // that entry's own stored argument, in index order; an empty list does nothing and
                // the result is Unit.
                val entries = (target as CallbackRegistry).entries
                for (i in 0 until entries.size) {
                    val entry = entries[i]
                    entry.callback.onValue(p1, entry.argument)
                }
                Unit
            }
            // From here to kind 28 no logic lives in this class: each kind casts target and p1 to
            // the parameter types of the named helper, calls it and returns its result.
            5 -> androidx.camera.camera2.adapter.g(target as CallbackToFutureAdapter.Completer<*>, p1 as Throwable)
            6 -> TorchControl.a(target as TorchControl, p1 as Throwable)
            7 -> UseCaseManager.a(target as CameraGraph, p1 as CameraGraph.Config)
            8 -> UseCaseManager.c(target as UseCaseManager, p1 as CameraGraph.Config)
            9 -> PruningCamera2DeviceManager.c(target as r, p1 as Throwable)
            10 -> PruningCamera2DeviceManager.a(target as CameraRequest, p1 as Throwable)
            11 -> PruningCamera2DeviceManager.d(target as PruningCamera2DeviceManager, p1 as ActiveCamera)
            // Kinds 12, 13, 14 and 23 pass p1 on without any cast.
            12 -> ProcessingQueue.a(target as ProcessingQueue, p1)
            13 -> PruningProcessingQueue.a(target as PruningProcessingQueue, p1)
            14 -> MappingRedirectableLiveData.c(target as MappingRedirectableLiveData<*>, p1)
            // Nothing can be cast to Void except null, so kinds 15 and 16 work only when p1 is
            // null.
            15 -> LifecycleCameraProvider.Companion.a(target as LifecycleCameraProviderImpl, p1 as Void?)
            16 -> LifecycleCameraProviderImpl.c(target as CameraX, p1 as Void?)
            17 -> androidx.compose.foundation.contextmenu.a(target as ContextMenuState, p1 as Offset)
            18 -> LazyStaggeredGridIntervalContent.f(target as StaggeredGridItemSpan, p1 as Int?)
            19 -> LazyStaggeredGridState.c(target as LazyStaggeredGridState, p1 as Float?)
            20 -> androidx.compose.foundation.text.contextmenu.provider.c(target as BasicTextContextMenuProvider, p1 as DisposableEffectScope)
            21 -> PullToRefreshDefaults.h(target as PullToRefreshState, p1 as ContentDrawScope)
            22 -> androidx.compose.material3.pulltorefresh.e(target as FloatProducer, p1 as SemanticsPropertyReceiver)
            23 -> SnapshotStateObserver.c(target as SnapshotStateObserver, p1)
            24 -> androidx.compose.ui.text.font.a(target as Density, p1 as FontVariation.Setting)
            25 -> androidx.lifecycle.viewmodel.compose.e(target as Saver<*, *>, p1 as MutableState<Any?>)
            26 -> androidx.navigationevent.compose.j(target as NavigationEventState<*>, p1 as NavigationEventTransitionState)
            27 -> androidx.navigationevent.compose.a(target as NavigationEventDispatcher, p1 as DisposableEffectScope)
            28 -> RoomConnectionManager.a(target as RoomConnectionManager, p1 as SQLiteConnection)
            else -> {
                // Every kind not matched above, negative values included, lands here. The a_2
                // builder's b is set to the annotations of the b_2 target's b descriptor, or to an
                // empty list when b or its descriptor is null.
                val builder = p1 as a_2
                builder.b = (target as b_2).b?.descriptor?.annotations ?: emptyList()
                Unit
            }
        }
    }
}

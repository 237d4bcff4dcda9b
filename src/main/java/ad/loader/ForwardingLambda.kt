/*
 * Packs several unrelated one-argument callbacks into a single Function1 type. The kind selects a
 * branch, the four captured values are cast to the types that branch expects, and the invocation
 * argument becomes the last parameter of the call. Only kind 0 does its work here, loading a feed
 * ad through TTAdNative with a FeedAdCallback. Every other kind forwards to a static function and
 * returns that function's result. Callers must pair each kind with captures of exactly the types
 * its branch casts to.
 */
package ad.loader

import G4.N_2
import android.os.Bundle
import androidx.camera.camera2.impl.StillCaptureRequestControl
import androidx.camera.camera2.impl.UseCaseCameraRequestControl
import androidx.compose.foundation.contextmenu.ContextMenuScope
import androidx.compose.foundation.contextmenu.ContextMenuState
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.layout.LazyLayoutItemContentFactory
import androidx.compose.foundation.lazy.layout.LazyLayoutKt
import androidx.compose.foundation.lazy.layout.LazyLayoutPrefetchState
import androidx.compose.foundation.lazy.layout.PrefetchScheduler
import androidx.compose.foundation.text.CoreTextFieldKt
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionStateKt
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState_androidKt
import androidx.compose.foundation.text.input.internal.selection.TextToolbarState
import androidx.compose.material3.internal.AnchoredDraggableState
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.layout.SubcomposeLayoutState
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.JvmAnnotatedString_jvmKt
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.TextInputService
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import androidx.navigation.internal.NavControllerImpl
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import io.pelledex.player.MainActivity
import io.pelledex.player.module.player.view.PlayPhotoLocalFileListPageKt
import io.pelledex.player.module.player.vm.AppPlayerViewModel
import io.pelledex.player.module.wallpaper.view.WallpaperListScreenKt
import io.pelledex.shared.module.player.vm.PlayerViewModel
import io.ktor.client.engine.android.AndroidClientEngine
import io.ktor.client.request.HttpRequestData
import io.ktor.http.content.OutgoingContent
import io.ktor.util.date.GMTDate
import java.net.HttpURLConnection
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.ProducerScope

/**
 * The captures are fixed at construction and typed Any?, and their meaning depends entirely on
 * kind. For example, the first slot holds a TTAdNative for kind 0 but a LazyLayoutPrefetchState
 * for kind 2.
 */
class ForwardingLambda(
    private val kind: Int,
    private val capture1: Any?,
    private val capture2: Any?,
    private val capture3: Any?,
    private val capture4: Any?,
) : Function1<Any?, Any?> {
    /**
     * Kind is matched exactly against 0 to 11. Any other value, negatives included, falls to the
     * final else branch and forwards to AndroidClientEngine.d, so it fails only when one of that
     * branch's casts does not match.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val ttAdNative = capture1 as TTAdNative
            val adSlot = capture2 as AdSlot
            val scope = capture3 as ProducerScope<*>
            val errorMessage = capture4 as String
            // The generic cast to Function2<Int, String, Unit> is unchecked at runtime because of
            // erasure, so a function of the wrong shape fails only when FeedAdCallback calls it.
            // The fourth capture goes into the third FeedAdCallback position, where FeedAdProducer
            // passes the code ID.
            val onFailure = p1 as Function2<Int, String, Unit>
            ttAdNative.loadFeedAd(adSlot, FeedAdCallback(onFailure, scope, errorMessage))
            // The explicit Unit gives this branch a value of type Any?, like the result-returning
            // branches.
            Unit
        }
        // Arguments are evaluated in order, so the first capture of the wrong class raises
        // ClassCastException before the target function runs.
        1 -> StillCaptureRequestControl.a(
            capture1 as StillCaptureRequestControl,
            capture2 as N_2,
            capture3 as StillCaptureRequestControl.CaptureRequest,
            capture4 as UseCaseCameraRequestControl,
            p1 as Throwable
        )
        // All casts are to non-null types, so a null capture or a null argument also throws here,
        // not only a value of the wrong class.
        2 -> LazyLayoutKt.e(
            capture1 as LazyLayoutPrefetchState,
            capture2 as LazyLayoutItemContentFactory,
            capture3 as SubcomposeLayoutState,
            capture4 as PrefetchScheduler,
            p1 as DisposableEffectScope
        )
        3 -> CoreTextFieldKt.k(
            capture1 as LegacyTextFieldState,
            capture2 as TextInputService,
            capture3 as TextFieldValue,
            capture4 as ImeOptions,
            p1 as DisposableEffectScope
        )
        4 -> TextFieldSelectionStateKt.c(
            capture1 as State<*>,
            capture2 as ContextMenuState,
            capture3 as Function2<*, *, *>,
            capture4 as TextFieldSelectionState,
            p1 as ContextMenuScope
        )
        5 -> TextFieldSelectionState_androidKt.g(
            capture1 as Function0<*>,
            capture2 as Function0<*>,
            capture3 as TextFieldSelectionState,
            capture4 as TextToolbarState,
            p1 as TextContextMenuSession
        )
        // Here p1 is passed on without a cast, so any argument, null included, reaches the callee.
        6 -> AnchoredDraggableState.Companion.b(
            capture1 as Function1<*, *>,
            capture2 as Function0<*>,
            capture3 as Function0<*>,
            capture4 as Function1<*, *>,
            p1
        )
        7 -> JvmAnnotatedString_jvmKt.a(
            capture1 as Ref.ObjectRef<*>,
            capture2 as Function3<*, *, *, *>,
            capture3 as AnnotatedString,
            capture4 as Map<*, *>,
            p1 as List<*>
        )
        8 -> NavControllerImpl.b(
            capture1 as Ref.BooleanRef,
            capture2 as NavControllerImpl,
            capture3 as NavDestination,
            capture4 as Bundle,
            p1 as NavBackStackEntry
        )
        // Kinds 9 to 11 call the app's own functions. The argument is a DisposableEffectScope for
        // the lifecycle observer and a LazyGridScope for each of the two grid builders.
        9 -> MainActivity.observeLifecycle(
            capture1 as LifecycleOwner,
            capture2 as MainActivity,
            capture3 as State<*>,
            capture4 as MutableState<*>,
            p1 as DisposableEffectScope
        )
        10 -> PlayPhotoLocalFileListPageKt.photoGridContent(
            capture1 as State<*>,
            capture2 as List<*>,
            capture3 as AppPlayerViewModel,
            capture4 as NavHostController,
            p1 as LazyGridScope
        )
        11 -> WallpaperListScreenKt.wallpaperGridContent(
            capture1 as List<*>,
            capture2 as List<*>,
            capture3 as PlayerViewModel,
            capture4 as NavHostController,
            p1 as LazyGridScope
        )
        else -> AndroidClientEngine.d(
            capture1 as CoroutineContext,
            capture2 as HttpRequestData,
            capture3 as OutgoingContent,
            capture4 as GMTDate,
            p1 as HttpURLConnection
        )
    }
}

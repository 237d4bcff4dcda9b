/*
 * Packs sixteen two-argument callbacks into one Function2 type: an instance keeps a branch
 * selector and two captured values, and invoke casts those values and its own two arguments to
 * what the selected call needs, then returns that call's result. Selectors 0 through 14 each pick
 * one call, and any other value falls through to the theme-content branch. Nothing is checked at
 * construction, so captured values of the wrong type fail with a ClassCastException only when
 * invoke runs.
 */
package app.ui

import G4.G_2
import android.content.Context
import androidx.compose.foundation.lazy.layout.LazyLayoutScrollScope
import androidx.compose.foundation.text.contextmenu.builder.TextContextMenuBuilderScope
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState_androidKt
import androidx.compose.foundation.text.selection.SelectionContainerKt
import androidx.compose.foundation.text.selection.SelectionManager
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.foundation.text.selection.TextFieldSelectionManager_androidKt
import androidx.compose.material3.carousel.CarouselStateKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.ComposerImplKt
import androidx.compose.runtime.MovableContent
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.RememberManager
import androidx.compose.runtime.SlotWriter
import androidx.compose.runtime.State
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.runtime.saveable.serialization.SerializableSaverKt
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.ColorFilter
import androidx.navigation.NavHostController
import androidx.savedstate.serialization.SavedStateConfiguration
import app.serial.DescriptorProvider
import app.theme.AppChrome
import io.pelledex.player.MainActivity
import io.pelledex.player.module.base.view.onZoomPanChange
import io.pelledex.player.module.fake.view.invokeIconGridContent
import io.pelledex.player.module.fake.vm.AppSetIconViewModel
import io.pelledex.player.module.password.view.dialogContent
import io.pelledex.player.module.player.view.openPlayerItem
import io.pelledex.player.module.player.vm.AppPlayerViewModel
import io.pelledex.player.module.player.view.permissionDialogContent
import io.pelledex.player.theme.AppColors
import io.pelledex.player.theme.appThemeContent
import kotlin.coroutines.CombinedContext
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref

// Two-argument callback whose body is chosen by [arity]; [target] and [capturedArg] are the captured values.
class DelegatingFunction2(
    val arity: Int,
    val target: Any?,
    val capturedArg: Any?,
) : Function2<Any?, Any?, Any?> {
    /**
     * The suppression covers generic casts such as MutableState<Offset>, whose type arguments are
     * erased, so a wrong element type passes here and fails later where it is read.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? = when (arity) {
        // Ignores p2 and always passes 0 as the last argument, whatever the caller sent.
        0 -> (target as AppChrome).navigationIcon.invoke(capturedArg as ColorFilter?, p1 as Composer, 0)
        // p2 is taken as the Context and p1 as the menu builder scope, in that swapped order, and
        // a caller passing them the other way fails the cast.
        1 -> TextFieldSelectionState_androidKt.b(
            target as TextFieldSelectionState,
            capturedArg as G_2,
            p2 as Context,
            p1 as TextContextMenuBuilderScope,
        )
        2 -> SelectionContainerKt.g(
            target as (Composer, Int) -> Unit,
            capturedArg as SelectionManager,
            p1 as Composer,
            p2 as Int,
        )
        // Uses the same swapped order as selector 1, with the context from p2 and the scope from
        // p1.
        3 -> TextFieldSelectionManager_androidKt.l(
            target as TextFieldSelectionManager,
            capturedArg as G_2,
            p2 as Context,
            p1 as TextContextMenuBuilderScope,
        )
        // Both arguments are cast to non-null Float, so a null p1 or p2 fails here.
        4 -> CarouselStateKt.b(
            target as Ref.FloatRef,
            capturedArg as LazyLayoutScrollScope,
            p1 as Float,
            p2 as Float,
        )
        // capturedArg is forwarded without a cast, so any value is accepted at this point.
        5 -> ComposerImpl.c(target as MovableContent<Any?>, capturedArg, p1 as Composer, p2 as Int)
        // p2 is forwarded uncast, while p1 must be an Int.
        6 -> ComposerImplKt.b(
            target as RememberManager,
            capturedArg as SlotWriter,
            p1 as Int,
            p2,
        )
        7 -> MainActivity.renderMainContent(
            target as NavHostController,
            capturedArg as MutableState<io.pelledex.player.module.base.vm.GestureState?>,
            p1 as Composer,
            p2 as Int,
        )
        // target is the receiver and capturedArg the offset state; p1 must be a Float and p2 an
        // Offset.
        8 -> (target as MutableFloatState).onZoomPanChange(
            capturedArg as MutableState<Offset>,
            p1 as Float,
            p2 as Offset,
        )
        9 -> (target as State<List<io.pelledex.player.model.AppInfo>>).invokeIconGridContent(
            capturedArg as AppSetIconViewModel,
            p1 as Composer,
            p2 as Int,
        )
        10 -> (target as () -> Unit).dialogContent(
            capturedArg as String,
            p1 as Composer,
            p2 as Int,
        )
        11 -> (target as () -> Unit).permissionDialogContent(
            capturedArg as Context,
            p1 as Composer,
            p2 as Int,
        )
        // The captured NavHostController goes last, after p1 as an Int and p2 as a list whose
        // element type is not checked.
        12 -> (target as AppPlayerViewModel).openPlayerItem(
            p1 as Int,
            p2 as List<*>,
            capturedArg as NavHostController,
        )
        // p1 must be Unit and p2 a CoroutineContext.Element, while target and capturedArg supply
        // the context array and the IntRef.
        13 -> CombinedContext.c(
            target as Array<CoroutineContext>,
            capturedArg as Ref.IntRef,
            p1 as Unit,
            p2 as CoroutineContext.Element,
        )
        // p2 is forwarded uncast, alongside the saver scope taken from p1.
        14 -> SerializableSaverKt.b(
            target as DescriptorProvider,
            capturedArg as SavedStateConfiguration,
            p1 as SaverScope,
            p2,
        )
        else -> (target as AppColors).appThemeContent(
            capturedArg as (Composer, Int) -> Unit,
            p1 as Composer,
            p2 as Int,
        )
    }
}

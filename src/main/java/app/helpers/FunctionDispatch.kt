/*
 * Wraps a pending call as a no-argument function: the integer kind selects one of thirty branches
 * in invoke, and first and second are cast to that branch's parameter types only at call time.
 * Construction checks nothing, so a kind paired with arguments of the wrong types fails with a
 * cast error only when the function is invoked. Most branches forward both values to one static
 * method and return its result, while a few do their work inline, such as decoding an image into a
 * drawable, building an enum descriptor or collecting a name-to-index map. Any kind outside 0..28,
 * negative values included, falls to the last branch.
 */
package app.helpers

import androidx.camera.camera2.adapter.SupportedSurfaceCombination
import androidx.camera.camera2.compat.quirk.AeFpsRangeLegacyQuirk
import androidx.camera.camera2.config.UseCaseGraphContext
import androidx.camera.camera2.pipe.CameraMetadata
import androidx.camera.video.internal.muxer.Media3MuxerImpl
import androidx.camera.video.internal.muxer.MediaMuxerImpl
import androidx.collection.MutableScatterSet
import androidx.compose.animation.core.AnimateAsStateKt
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemProviderKt
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.foundation.text.Handle
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.foundation.text.selection.SelectionManager
import androidx.compose.foundation.text.selection.SelectionManager_androidKt
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.foundation.text.selection.TextFieldSelectionManager_androidKt
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.ControlledComposition
import androidx.compose.runtime.MovableContentStateReference
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.NextFrameEndCallbackQueue
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.State
import androidx.compose.runtime.retain.RetainKt
import androidx.compose.runtime.retain.RetainedValueHolder
import androidx.compose.runtime.retain.RetainedValuesStore
import androidx.compose.runtime.tooling.CompositionErrorContextImpl
import androidx.datastore.migrations.SharedPreferencesMigration
import androidx.datastore.preferences.PreferenceDataStoreSingletonDelegate
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.compose.DialogHostKt
import androidx.navigation.compose.DialogNavigator
import io.pelledex.player.MainActivity
import io.pelledex.player.base.ui.popBackStackDebounced
import io.pelledex.player.module.fake.view.invokeSwitchResultTip
import io.pelledex.player.module.fake.vm.AppSetIconViewModel
import java.lang.reflect.Method
import java.nio.ByteBuffer
import java.util.LinkedHashMap
import kotlin.jvm.internal.Ref
import kotlin.reflect.KClass
import org.koin.core.instance.ResolutionContext
import org.koin.core.instance.ScopedInstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import android.content.Context
import android.graphics.ImageDecoder
import android.media.MediaFormat
import androidx.compose.runtime.MutableLongState
import androidx.window.reflection.ReflectionUtils

/**
 * Deferred call whose target is selected by [kind] and which receives [first] and [second] as arguments.
 */
class FunctionDispatch(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : () -> Any? {

    /**
     * Each branch's value becomes the result of invoke, and a null in a position cast to a
     * non-null type fails at the cast.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> ReflectionUtils.a(first as Class<*>, second as Method)
        1 -> ScopedInstanceFactory.a(first as ScopedInstanceFactory<*>, second as ResolutionContext)
        2 -> SingleInstanceFactory.a(first as SingleInstanceFactory<*>, second as ResolutionContext)
        // Returns a one-element list holding the pair of both arguments.
        3 -> listOf((first as O.h) to (second as KClass<*>))
        4 -> {
            val request = first as P.e
            val needClip = second as Ref.BooleanRef
            // use closes the image source once decoding finishes or throws.
            o1.g.j(request.a, request.c).use { imageSource ->
                val decoderSource = V.g.g(imageSource, request.b, true) ?: run {
                    // No direct decoder source: read the whole stream into a direct buffer.
                    val byteBuffer = imageSource.source().use { source ->
                        source.request(Long.MAX_VALUE)
                        // request(Long.MAX_VALUE) has already pulled the entire stream into the
                        // buffer, so its size is the full byte count to allocate.
                        val result = ByteBuffer.allocateDirect(source.buffer.size.toInt())
                        // A single read may copy fewer bytes than remain buffered, so reading
                        // repeats until the buffer is exhausted.
                        while (!source.buffer.exhausted()) {
                            source.buffer.read(result)
                        }
                        // flip sets the limit to the bytes written and rewinds the position to
                        // zero; without it the decoder would see an empty buffer.
                        result.flip()
                        result
                    }
                    ImageDecoder.createSource(byteBuffer)
                }
                ImageDecoder.decodeDrawable(decoderSource, M.x(request, needClip, 1))
            }
        }

        // Only builds a message and throws nothing: with element 3 and second's b() returning 4,
        // it reads "Only found 3 digits in a row, but need to parse 4".
        5 -> (first as Ref.IntRef).let { "Only found ${it.element} digits in a row, but need to parse ${(second as W4.h).b()}" }
        6 -> SupportedSurfaceCombination.b(first as SupportedSurfaceCombination, second as List<*>)
        7 -> AeFpsRangeLegacyQuirk.a(first as CameraMetadata, second as AeFpsRangeLegacyQuirk)
        8 -> UseCaseGraphContext.a(first as Map<*, *>, second as UseCaseGraphContext)
        9 -> Media3MuxerImpl.c(first as Media3MuxerImpl, second as MediaFormat)
        10 -> MediaMuxerImpl.b(first as MediaMuxerImpl, second as MediaFormat)
        // second is passed uncast, so any value is accepted in this position.
        11 -> AnimateAsStateKt.a(first as I4.t_2, second)
        12 -> LazyStaggeredGridItemProviderKt.a(first as State<*>, second as LazyStaggeredGridState)
        13 -> TextFieldSelectionState.f(first as TextFieldSelectionState, second as Handle)
        14 -> SelectionManager_androidKt.f(
            first as SelectionManager,
            second as MutableState<*>,
        )


        15 -> TextFieldSelectionManager_androidKt.k(
            first as TextFieldSelectionManager,
            second as MutableState<*>,
        )

        16 -> ComposerImpl.f(first as ComposerImpl, second as MovableContentStateReference)
        17 -> NextFrameEndCallbackQueue.a(first as NextFrameEndCallbackQueue, second as Function0<*>)
        18 -> Recomposer.e(first as MutableScatterSet<*>, second as ControlledComposition)
        19 -> RetainKt.a(first as RetainedValueHolder, second as RetainedValuesStore)
        20 -> CompositionErrorContextImpl.c(first as CompositionErrorContextImpl, second)
        21 -> SharedPreferencesMigration.a(first as Context, second as String)
        22 -> PreferenceDataStoreSingletonDelegate.a(first as Context, second as PreferenceDataStoreSingletonDelegate)
        23 -> NavController.NavControllerNavigatorState.a(
            first as NavController.NavControllerNavigatorState,
            second as NavBackStackEntry,
        )

        24 -> DialogHostKt.d(first as DialogNavigator, second as NavBackStackEntry)
        25 -> w5.d.v(first as String, e5.c_2.d, arrayOf<e5.g>(), c5.i(second as c5.j, 0))
        26 -> {
            val serializer = first as g5.z
            val serialName = second as String
            // A descriptor already stored on the serializer is returned as is, and a new one is
            // built only when it is null.
            var descriptor: g5.g0_2? = serializer.d as g5.y?
            if (descriptor == null) {
                @Suppress("UNCHECKED_CAST")
                val values = serializer.c as Array<Enum<*>>
                // The new descriptor is sized by the number of enum constants and gets one element
                // per constant name in array order, so constants A and B give elements "A" and
                // "B"; it is not stored back on the serializer.
                descriptor = g5.y(serialName, values.size)
                for (value in values) {
                    descriptor.j(value.name, false)
                }
            }
            descriptor
        }

        27 -> {
            val descriptor = first as e5.g
            val json = second as h5.d
            // LinkedHashMap keeps the names in the order they are first seen.
            val nameIndices = LinkedHashMap<String, Int>()
            val configuration = json.a
            i5.x.q(descriptor, json)
            val count = descriptor.e()
            for (index in 0 until count) {
                // singleOrNull gives null when an element has no matching entry or more than one,
                // and such an element adds no names.
                val jsonNames = descriptor.g(index).filterIsInstance<h5.t_2>().singleOrNull()
                if (jsonNames != null) {
                    val suggestedNames = jsonNames.names
                    if (suggestedNames != null) {
                        for (name in suggestedNames) {
                            // The label only shapes the error text: "enum value" when the
                            // descriptor's kind is e5.l.c, otherwise "property".
                            val entity = if (descriptor.kind == e5.l.c) "enum value" else "property"
                            // A name already claimed by any element, the same element included,
                            // aborts the whole build with an error naming both elements.
                            if (nameIndices.containsKey(name)) {
                                throw i5.q(
                                    "The suggested name '$name' for $entity ${descriptor.f(index)} is already one of the names for $entity ${descriptor.f(nameIndices.getValue(name))} in $descriptor"
                                )
                            }
                            nameIndices[name] = index
                        }
                    }
                }
            }
            // Names a and b on element 0 and c on element 2 give {a=0, b=0, c=2}; with no names at
            // all, an immutable empty map is returned instead of the LinkedHashMap.
            if (nameIndices.isEmpty()) emptyMap<String, Int>() else nameIndices
        }

        28 -> popBackStackDebounced(first as MutableLongState, second as NavHostController)
        else -> invokeSwitchResultTip(first as AppSetIconViewModel, second as MainActivity)
    }
}

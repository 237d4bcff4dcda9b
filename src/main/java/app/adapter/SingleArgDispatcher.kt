/*
 * Maps a single argument to a result by a fixed integer kind, with no captured state, so one class
 * can serve as many small lambdas. Some kinds forward the argument to a configuration function,
 * some pass it through or filter it by type, and many ignore it and return Unit.
 */
package app.adapter

import G4.B_2
import G4.k0_2

import S4.A_2
import S4.D_2
import S4.G_2
import S4.H
import S4.c_2
import S4.d
import S4.l
import S4.n
import S4.y

import android.util.Log

import com.zallavia.common.di.CommonModule

import h5.h

import io.ktor.http.auth.HttpAuthHeaderKt

import kotlin.reflect.KClass
import kotlin.text.MatchResult

import org.koin.androidx.fragment.koin.KoinApplicationExtKt
import org.koin.core.definition.BeanDefinition
import org.koin.core.module.Module
import org.koin.ksp.generated.AppModuleGenio_pelledex_shared_diKt
import org.koin.ksp.generated.CommonModuleGencom_zallavia_common_diKt
import org.koin.ksp.generated.NativeModuleGencom_zallavia_common_diKt
import org.koin.ksp.generated.ViewModelModuleGenio_pelledex_shared_diKt

/**
 * One-argument callback without captured values that picks its body by [kind].
 */
class SingleArgDispatcher(val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> HttpAuthHeaderKt.a(p1 as MatchResult)
            1 -> KoinApplicationExtKt.a(p1 as Module)
            // Kinds 2 and 3 use safe casts, returning null instead of throwing when the argument
            // has another type; kinds 5 and 6 return the argument itself.
            2 -> p1 as? B_2
            3 -> p1 as? k0_2
            4 -> BeanDefinition.a(p1 as KClass<*>)
            5 -> p1
            6 -> p1
            // Kinds 7 to 18, 23 and 26 ignore the argument and always return Unit, acting as no-op
            // callbacks.
            7 -> Unit
            8 -> Unit
            9 -> Unit
            10 -> Unit
            11 -> Unit
            12 -> Unit
            13 -> Unit
            14 -> Unit
            15 -> Unit
            16 -> Unit
            17 -> Unit
            18 -> Unit
            // Kinds 19 to 22 each pass the Module to a different generated function; an argument
            // that is not a Module makes the cast throw.
            19 -> AppModuleGenio_pelledex_shared_diKt.f(p1 as Module)
            20 -> CommonModuleGencom_zallavia_common_diKt.a(p1 as Module)
            21 -> NativeModuleGencom_zallavia_common_diKt.a(p1 as Module)
            22 -> ViewModelModuleGenio_pelledex_shared_diKt.a(p1 as Module)
            23 -> Unit
            24 -> {
                // Kind 24 writes a debug log line and returns true rather than Unit, so callers
                // get a Boolean.
                Log.d("AdSplashView", "\u5e7f\u544a\u5c55\u793a")
                true
            }
            25 -> CommonModule.configureJson(p1 as h)
            26 -> Unit
            27 -> {
                // Kind 27 applies these three builder steps in this order, with nothing between
                // them.
                val builder = p1 as l
                n.h(builder)
                n.f(builder)
                l.e(builder)
                Unit
            }
            28 -> {
                // Same three parts as above, separated by '-'
                val builder = p1 as l
                n.h(builder)
                a.a_2.h(builder, '-')
                n.f(builder)
                a.a_2.h(builder, '-')
                l.e(builder)
                Unit
            }
            else -> {
                // The else branch handles kind 29 and any other unmatched kind; it casts one
                // argument to three builder types, so the object passed must implement all of
                // them.
                val builder = p1 as S4.B_2
                val value = A_2.a.value as S4.a_2
                val formatBuilder = builder as c_2
                // Each optional step runs only when its looked-up value has the expected type or
                // is non-null; otherwise that step is skipped and the rest still runs.
                if (value is y) {
                    formatBuilder.i(value.a)
                }
                a.a_2.g(builder, arrayOf<Function1<*, *>>(D_2(0)), D_2(1))
                val value1 = H.a.value as G_2?
                val directiveBuilder = builder as d
                if (value1 != null) {
                    directiveBuilder.c(value1.a)
                }
                Unit
            }
        }
    }
}

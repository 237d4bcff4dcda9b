/*
 * Lets a suspended resolver call resume. Each resume stores the incoming result, marks the label
 * and calls back into the resolver with this object, whose fields carry values across suspension
 * points. The file-level suppression allows access to ConstraintsSizeResolver members that are not
 * otherwise visible from this package.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package image.painter

import coil3.compose.ConstraintsSizeResolver
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

// Suspension state of ConstraintsSizeResolver.a: the last result and the resume label.
class SizeResolverContinuation(
    val resolver: ConstraintsSizeResolver,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {
    var resultRef: Ref.ObjectRef<*>? = null
    var result: Any? = null
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // OR-ing with Int.MIN_VALUE sets only the sign bit and keeps the low bits, so label 2
        // becomes Int.MIN_VALUE + 2.
        label = label or Int.MIN_VALUE
        return resolver.a(this)
    }
}

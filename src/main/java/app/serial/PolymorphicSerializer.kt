/*
 * Serializes values of an open polymorphic base class, creating its descriptor on first access and
 * reporting an always-empty annotation list.
 */
package app.serial

import androidx.compose.material.ripple.a_2
import descriptors.SerialDescriptor
import kotlin.LazyThreadSafetyMode
import kotlin.reflect.KClass
import serializers.AbstractSerializer

/**
 * Serializer for polymorphic types.
 */
class PolymorphicSerializer<T : Any>(
    override val baseClass: KClass<T>
) : AbstractSerializer<T>() {
    /**
     * PUBLICATION mode lets concurrent first readers each run a_2(this, 10), and the first value
     * published is kept for all later reads.
     */
    private val descriptorHolder = lazy(LazyThreadSafetyMode.PUBLICATION, a_2(this, 10))

    override val descriptor: SerialDescriptor
        get() = descriptorHolder.value as SerialDescriptor

    val annotations = emptyList<Annotation>()

    override fun toString(): String {
        return "kotlinx.serialization.PolymorphicSerializer(baseClass: $baseClass)"
    }
}

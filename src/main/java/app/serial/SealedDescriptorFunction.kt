/*
 * Fills a sealed serializer's descriptor in two stages: kind 0 builds an outer "type"/"value" pair
 * and copies the owner's annotations, and the "value" descriptor is filled by a second instance
 * with kind 1, which adds one element per subclass.
 */
package app.serial

import builtins.SerializerUtils
import descriptors.SerialDescriptorBuilder
import descriptors.SerialKinds
import schema.SchemaBuilder
import serializers.BuiltinSerializers

/**
 * Dispatch function for sealed serializer descriptor.
 */
class SealedDescriptorFunction(
    val owner: SealedSerializer,
    val kind: Int
) : (SerialDescriptorBuilder) -> Unit {
    override fun invoke(builder: SerialDescriptorBuilder) {
        when (kind) {
            0 -> {
                SerializerUtils.serializer(String.Companion)
                builder.element("type", BuiltinSerializers.stringDescriptor)
                // The nested instance with kind 1 is what lists the subclasses, so a base class
                // named Animal gives the inner serial name kotlinx.serialization.Sealed<Animal>.
                builder.element(
                    "value", SchemaBuilder.buildDescriptor(
                        "kotlinx.serialization.Sealed<" + owner.baseClass.simpleName + ">",
                        SerialKinds.runtimeValue, emptyArray(),
                        SealedDescriptorFunction(owner, 1)
                    )
                )
                builder.annotations = owner.annotations
            }
            else -> {
                // Elements are added in the iteration order of owner.subclasses; each key must be
                // a String and each value a DescriptorProvider, or the cast throws.
                for (entry in owner.subclasses.entries) {
                    builder.element(entry.key as String, (entry.value as DescriptorProvider).descriptor)
                }
            }
        }
    }
}

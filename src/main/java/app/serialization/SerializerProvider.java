/*
 * Returns the shared SerializerHolder instance as a DescriptorProvider.
 */
package app.serialization;

import app.serial.DescriptorProvider;

public final class SerializerProvider {

    public final DescriptorProvider serializer() {
        return SerializerHolder.INSTANCE;
    }
}

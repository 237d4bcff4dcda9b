/*
 * Returns the shared EcPoint serializer instance as a DescriptorProvider.
 */
package dev.fentefen.cryptography.serialization.asn1.modules;

import app.serial.DescriptorProvider;

public final class b_2 {

    public final DescriptorProvider serializer() {
        return EcPoint.$serializer.INSTANCE;
    }
}

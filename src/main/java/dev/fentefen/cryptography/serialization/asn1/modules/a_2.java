/*
 * Returns the shared EcParameters serializer instance as a DescriptorProvider.
 */
package dev.fentefen.cryptography.serialization.asn1.modules;

import app.serial.DescriptorProvider;

public final class a_2 {

    public final DescriptorProvider serializer() {
        return EcParameters.$serializer.INSTANCE;
    }
}

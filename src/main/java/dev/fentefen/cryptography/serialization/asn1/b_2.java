/*
 * Returns the shared ObjectIdentifier serializer instance as a DescriptorProvider.
 */
package dev.fentefen.cryptography.serialization.asn1;

import app.serial.DescriptorProvider;

public final class b_2 {

    public final DescriptorProvider serializer() {
        return ObjectIdentifier.$serializer.INSTANCE;
    }
}

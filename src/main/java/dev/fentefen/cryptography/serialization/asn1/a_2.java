/*
 * Returns the shared BitArray serializer instance as a DescriptorProvider.
 */
package dev.fentefen.cryptography.serialization.asn1;

import app.serial.DescriptorProvider;

public final class a_2 {

    public final DescriptorProvider serializer() {
        return BitArray.$serializer.INSTANCE;
    }
}

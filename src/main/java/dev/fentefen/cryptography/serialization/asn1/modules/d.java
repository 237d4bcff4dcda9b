/*
 * Returns the shared EcPrivateKey serializer instance as a DescriptorProvider.
 */
package dev.fentefen.cryptography.serialization.asn1.modules;

import app.serial.DescriptorProvider;

public final class d {

    public final DescriptorProvider serializer() {
        return EcPrivateKey.$serializer.INSTANCE;
    }
}

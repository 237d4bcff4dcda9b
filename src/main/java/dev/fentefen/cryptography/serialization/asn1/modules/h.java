/*
 * Returns the shared RsaPublicKey serializer instance as a DescriptorProvider.
 */
package dev.fentefen.cryptography.serialization.asn1.modules;

import app.serial.DescriptorProvider;

public final class h {

    public final DescriptorProvider serializer() {
        return RsaPublicKey.$serializer.INSTANCE;
    }
}

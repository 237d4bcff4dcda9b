/*
 * Returns the shared PrivateKeyInfo serializer instance as a DescriptorProvider.
 */
package dev.fentefen.cryptography.serialization.asn1.modules;

import app.serial.DescriptorProvider;

public final class f {

    public final DescriptorProvider serializer() {
        return PrivateKeyInfo.$serializer.INSTANCE;
    }
}

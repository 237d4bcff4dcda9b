/*
 * Supplies one decoder factory for an image pipeline to register.
 */
package app.cache;

import coil3.decode.Decoder;

public interface ComponentFactoryProvider {
    Decoder.Factory factory();
}

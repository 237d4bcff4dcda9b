/*
 * Adapts a Kotlin one-argument function to AppIconDiskCache.toCacheKey by casting its argument to
 * Byte.
 */
package io.pelledex.player.base.ui;

import kotlin.jvm.functions.Function1;

public final class ByteDiskCacheFunction implements Function1 {
    @Override
    public final Object invoke(Object value) {
        return AppIconDiskCache.toCacheKey((Byte) value);
    }
}

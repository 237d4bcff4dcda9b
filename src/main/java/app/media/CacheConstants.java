/*
 * Shared CacheValue instances pairing -1, false, -1L, -1.0 and 2, each with a second argument of
 * 0.
 */
package app.media;

import app.image.CacheValue;

public abstract class CacheConstants {

    public static final CacheValue intMinusOne = new CacheValue(-1, 0);

    public static final CacheValue falseBoolean = new CacheValue(false, 0);

    public static final CacheValue longMinusOne = new CacheValue(-1L, 0);

    public static final CacheValue doubleMinusOne = new CacheValue(-1.0, 0);

    public static final CacheValue intTwo = new CacheValue(2, 0);
}

/*
 * Holds two Lazy values, each computed on first access from an s instance.
 */
package app.cache;

import androidx.window.embedding.s;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class LazyHolders {

    public static final Lazy primaryLazy = LazyKt.lazy(new s(19));

    public static final Lazy secondaryLazy = LazyKt.lazy(new s(20));
}

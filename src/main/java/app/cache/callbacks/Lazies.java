/*
 * Exposes one shared Lazy whose value comes from ButtonClickLambda(16) on first access.
 */
package app.cache.callbacks;

import app.ui.ButtonClickLambda;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class Lazies {
    public static final Lazy instance;

    static {
        instance = LazyKt.lazy(new ButtonClickLambda(16));
    }
}

/*
 * A stateless three-argument lambda that casts its row scope, composer and changed flags and
 * passes them to retryButtonContent in ComposableSingletons$AppStateViewKt.
 */
package io.pelledex.player.base.ui;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

public final class SingletonRowContent implements Function3 {
    @Override
    public final Object invoke(Object scope, Object composer, Object changed) {
        return ComposableSingletons$AppStateViewKt.retryButtonContent((RowScope) scope, (Composer) composer, ((Integer) changed).intValue());
    }
}

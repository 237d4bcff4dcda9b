/*
 * Forwards a Composer and an Integer to one fixed app-bar function, with no captured state and no
 * variant.
 */
package io.pelledex.player.module.password.view;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

    public final class PasswordScreenComposable implements Function2 {
        @Override // kotlin.jvm.functions.Function2
        public final Object invoke(Object p0, Object p1) {
            return ComposableSingletons$PasswordScreenKt.invokeAppBarLambda((Composer)p0, (Integer)p1);
        }
    }

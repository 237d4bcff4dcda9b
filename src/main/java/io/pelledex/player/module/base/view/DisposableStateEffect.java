/*
 * A one-argument callback that holds two MutableState references and routes its argument by kind.
 * Kind 0 casts the argument to AdButtonIcons and passes it, with both states, to
 * ImagePreviewPageKt.onLoadStateChanged. Any other kind casts it to DisposableEffectScope for
 * SplashScreenKt.disposeEffect. Both targets get the two states in the same order, so the order of
 * the constructor arguments decides which state each target treats as first.
 */
package io.pelledex.player.module.base.view;

import image.AdButtonIcons;

import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.MutableState;

import io.pelledex.player.module.splash.view.SplashScreenKt;

import kotlin.jvm.functions.Function1;

public final class DisposableStateEffect implements Function1 {
    // 0 handles the preview image state, anything else the splash dispose effect
    public final int kind;
    public final MutableState firstState;
    public final MutableState secondState;

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0:
                // A value that does not match the kind throws ClassCastException here, not at
                // construction.
                return ImagePreviewPageKt.onLoadStateChanged(this.firstState, this.secondState, (AdButtonIcons) value);
            default:
                return SplashScreenKt.disposeEffect(this.firstState, this.secondState, (DisposableEffectScope) value);
        }
    }

    public DisposableStateEffect(MutableState firstState, MutableState secondState, int kind) {
        this.kind = kind;
        this.firstState = firstState;
        this.secondState = secondState;
    }
}

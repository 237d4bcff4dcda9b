/*
 * Supplies the body of a Compose DisposableEffect. It captures the navigation controller and eight
 * state holders and passes them to adLoadEffect, together with the DisposableEffectScope it is
 * called with. The state objects are passed by reference, so the effect works on the same holders
 * that its creator passed in.
 */
package io.pelledex.player.module.splash.view;

import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.navigation.NavHostController;

import kotlin.jvm.functions.Function1;

public final class SplashEffectLambda implements Function1 {
    public final MutableState $adLoaded;
    public final MutableState $errorShown;
    public final MutableState $navigated;
    public final NavHostController $navController;
    public final MutableState $permissionGranted;
    public final State $progress$delegate;
    public final State $readyState;
    public final MutableState $splashShown;
    public final MutableState $timerExpired;

    /**
     * The constructor takes adLoaded before the progress State, but adLoadEffect receives progress
     * fourth and adLoaded fifth; the locals in invoke only rename the values and do not change
     * them.
     */
    public SplashEffectLambda(NavHostController navController, MutableState splashShown, MutableState permissionGranted, MutableState adLoaded, State progressDelegate, MutableState errorShown, MutableState timerExpired, MutableState navigated, State readyState) {
        this.$navController = navController;
        this.$splashShown = splashShown;
        this.$permissionGranted = permissionGranted;
        this.$progress$delegate = progressDelegate;
        this.$adLoaded = adLoaded;
        this.$errorShown = errorShown;
        this.$timerExpired = timerExpired;
        this.$navigated = navigated;
        this.$readyState = readyState;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        State state = this.$readyState;
        MutableState mutableState = this.$navigated;
        MutableState mutableState2 = this.$timerExpired;
        MutableState mutableState3 = this.$errorShown;
        MutableState mutableState4 = this.$adLoaded;
        State state2 = this.$progress$delegate;
        return SplashScreenKt.adLoadEffect(this.$navController, this.$splashShown, this.$permissionGranted, state2, mutableState4, mutableState3, mutableState2, mutableState, state, (DisposableEffectScope) obj);
    }
}

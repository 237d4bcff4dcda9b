/*
 * Captures up to seven values for one of five content blocks, so that a single object can serve as
 * a Function3 taking a scope, a composer and a flag value. invoke switches on variant and forwards
 * the captured values, cast back to their real types, followed by the three incoming arguments.
 * Variant 0 calls the text-field content, variants 1, 2 and 3 call the password, splash and
 * video-list content, and any other value calls the wallpaper-list content. Types are checked only
 * by those casts, so a wrongly typed value fails with ClassCastException when invoke runs.
 */
package app.ui;

import G4.G_2;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.text.TextStyle;
import androidx.navigation.NavHostController;

import app.theme.BaseAppColors;

import io.pelledex.player.module.password.view.ValidatePasswordScreenKt;
import io.pelledex.player.module.player.vm.AppPlayerViewModel;
import io.pelledex.player.module.splash.view.SplashScreenKt;
import io.pelledex.player.module.splash.vm.AppSplashViewModel;
import io.pelledex.player.module.video.view.VideoListScreenKt;
import io.pelledex.player.module.video.vm.AppVideoViewModel;
import io.pelledex.player.module.wallpaper.view.WallpaperListScreenKt;
import io.pelledex.shared.module.main.vm.MainViewModel;
import io.pelledex.shared.module.password.model.UsePasswordType;
import io.pelledex.shared.module.password.vm.PasswordViewModel;
import io.pelledex.shared.module.video.model.VideoRegion;

import java.util.List;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ComposeBlockLambda implements Function3 {
    // selects which content block is invoked; the captured values differ in type per variant
    public final int variant;
    /**
     * Declared as Object because each variant stores a different type: first is a State for the
     * wallpaper list, a VideoRegion for the video list and an AppSplashViewModel for the splash
     * content.
     */
    public final Object first;
    public final Object second;
    /**
     * Declared before third, but the constructors assign fields by name, so declaration order has
     * no effect on which value lands where.
     */
    public final Object fourth;
    public final Object third;
    public final Object fifth;
    public final Object sixth;
    public final Object seventh;

    /**
     * The caller chooses variant directly. Every non-zero branch casts seventh to State, which is
     * why only this parameter is typed State while the rest are Object.
     */
    public ComposeBlockLambda(final Object first, final Object second, final Object third, final Object fourth, final Object fifth, final Object sixth, final State seventh, final int variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.seventh = seventh;
    }

    /**
     * Fixes variant 0. decoration is stored in fourth and placeholder in third, and case 0 reads
     * fourth before third, so invokeTextFieldContent receives them in this constructor's parameter
     * order.
     */
    public ComposeBlockLambda(final Alignment alignment, final String text, final Function2 decoration, final String placeholder, final TextStyle textStyle, final Color color, final BaseAppColors colors) {
        this.variant = 0;
        this.first = alignment;
        this.second = text;
        this.fourth = decoration;
        this.third = placeholder;
        this.fifth = textStyle;
        this.sixth = color;
        this.seventh = colors;
    }

    @Override
    public final Object invoke(final Object scope, final Object composer, final Object changed) {
        switch (this.variant) {
            default: {
                // Reached for every variant other than 0 to 3, so any unexpected number given to
                // the generic constructor ends up here.
                return WallpaperListScreenKt.wallpaperListContent((State) this.first, (PagerState) this.second, (List) this.third, (G_2) this.fourth, (AppPlayerViewModel) this.fifth, (State) this.sixth, (State) this.seventh, (BoxScope) scope, (Composer) composer, (int) changed);
            }
            case 3: {
                return VideoListScreenKt.renderContent((VideoRegion) this.first, (List) this.second, (AppVideoViewModel) this.third, (AppPlayerViewModel) this.fourth, (List) this.fifth, (NavHostController) this.sixth, (State) this.seventh, (BoxScope) scope, (Composer) composer, (int) changed);
            }
            case 2: {
                // The MutableState values in fifth and seventh are passed by reference, so writes
                // made by the splash content reach the same state objects the caller holds.
                return SplashScreenKt.SplashContent((AppSplashViewModel) this.first, (NavHostController) this.second, (State) this.third, (State) this.fourth, (MutableState) this.fifth, (State) this.sixth, (MutableState) this.seventh, (BoxScope) scope, (Composer) composer, (int) changed);
            }
            case 1: {
                return ValidatePasswordScreenKt.validatePasswordContent((UsePasswordType) this.first, (PasswordViewModel) this.second, (MainViewModel) this.third, (NavHostController) this.fourth, (FocusRequester) this.fifth, (MutableState) this.sixth, (State) this.seventh, (BoxScope) scope, (Composer) composer, (int) changed);
            }
            case 0: {
                // Unlike the other branches, the first argument is cast to Function2 rather than
                // BoxScope, so a variant-0 instance must be invoked with a composable function in
                // that position.
                return AppTextFieldKt.invokeTextFieldContent((Alignment) this.first, (String) this.second, (Function2) this.fourth, (String) this.third, (TextStyle) this.fifth, (Color) this.sixth, (BaseAppColors) this.seventh, (Function2) scope, (Composer) composer, (int) changed);
            }
        }
    }
}

package app.theme

import androidx.compose.animation.animateColorAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * The app's colours as a composition local, provided by the app theme.
 */
object AppThemeLocal {
    val LocalAppColors: ProvidableCompositionLocal<BaseAppColors> =
        staticCompositionLocalOf { error("No BaseAppColors provided") }

    val current: BaseAppColors
        @Composable get() = LocalAppColors.current

    /** The colour, animated towards each new value. */
    @Composable
    fun animatedValue(color: Color): Color = animateColorAsState(color, label = "appColor").value
}

package app.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * The app's colour set: a scheme, the content colours, and the surface colours read through
 * [AppThemeLocal.animatedValue] so they animate when the scheme changes.
 */
interface BaseAppColors {
    var isLight: Boolean
    val curColorScheme: ColorScheme
    val selectedContent: Color
    val unselectedContent: Color

    val appScreenBg: Color
        @Composable get() = AppThemeLocal.animatedValue(curColorScheme.background)

    val appBarBg: Color
        @Composable get() = AppThemeLocal.animatedValue(curColorScheme.background)

    val appBarContentColor: Color
        @Composable get() = AppThemeLocal.animatedValue(curColorScheme.onBackground)

    val contentColor: Color
        @Composable get() = AppThemeLocal.animatedValue(curColorScheme.background)

    val bgColor: Color
        @Composable get() = AppThemeLocal.animatedValue(curColorScheme.background)

    val iconColor: Color
        @Composable get() = AppThemeLocal.animatedValue(curColorScheme.onBackground)

    val textColor: Color
        @Composable get() = AppThemeLocal.animatedValue(curColorScheme.onBackground)
}

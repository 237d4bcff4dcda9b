/*
 * Builds the light and dark Material 3 color schemes and the AppTheme wrapper that puts an
 * AppColors instance into AppThemeLocal and the matching scheme into MaterialTheme. Content under
 * AppTheme can read both.
 */
package io.pelledex.player.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import app.theme.AppThemeLocal

/**
 * Roles not given here fall back to the library's dark defaults.
 */
internal val DarkColorScheme = darkColorScheme(
    primary = Color00A2FD,
    secondary = PurpleGrey80,
    tertiary = Pink80,
)

/**
 * Sets a dark background color even though this is the light scheme.
 */
internal val LightColorScheme = lightColorScheme(
    primary = ColorEB53D1,
    secondary = PurpleGrey40,
    tertiary = Pink40,
    background = Color1E0D30,
    surface = Color.White,
)

@Composable
fun AppTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    dynamicColor: Boolean = true,
    content: @Composable () -> Unit
) {

    // Forced to light, so curColorScheme resolves to LightColorScheme here.
    val colors = AppColors().apply {
        toggleToLightColor()
    }
    // Descendants that read LocalAppColors get this same instance, whose scheme also drives
    // MaterialTheme.
    CompositionLocalProvider(AppThemeLocal.LocalAppColors provides colors) {
        MaterialTheme(
            colorScheme = colors.curColorScheme,
            typography = Typography,
            content = content
        )
    }
}

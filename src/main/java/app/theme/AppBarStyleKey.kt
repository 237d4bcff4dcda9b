package app.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * The app's [AppChrome], provided by MainActivity around the nav host.
 */
val AppBarStyleKey: ProvidableCompositionLocal<AppChrome> =
    staticCompositionLocalOf { error("No AppChrome provided") }

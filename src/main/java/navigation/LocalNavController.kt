package navigation

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.navigation.NavHostController

/**
 * The app's NavHostController, provided by MainActivity around the nav host.
 */
val LocalNavController = staticCompositionLocalOf<NavHostController> { error("No NavHostController provided") }

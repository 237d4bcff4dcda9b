/*
 * Builds the app's Compose navigation graph and the NavHostController helpers that format route
 * strings for it. AppNavHost hosts the graph, starting at "splash", and registerNavRoutes maps
 * each route pattern to its screen entry. Query arguments carry defaults that the entry reads when
 * the query omits them. Each helper below writes the query string for one of those patterns, so a
 * pattern and its helper must change together. Routes sent through navigateWithVip may show the
 * VIP dialog instead, based on the user and the ad setting read at call time.
 */
package io.pelledex.player.nav

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import androidx.navigation.navigation
import io.pelledex.player.module.password.view.PasswordScreen
import io.pelledex.player.module.password.view.SetPasswordScreen
import io.pelledex.player.module.password.view.ValidatePasswordScreen
import io.pelledex.shared.base.model.AppCustomConfig
import io.pelledex.shared.module.password.model.UsePasswordType
import io.pelledex.shared.module.player.model.PlayFileType
import io.pelledex.shared.module.video.model.VideoRegion
import io.pelledex.shared.module.vip.VipManager
import io.pelledex.shared.util.AppGlobalState
import java.net.URLEncoder
import kotlin.text.Charsets
import org.koin.java.KoinJavaComponent.inject

@Composable
fun AppNavHost(navController: NavHostController) {
    // Keyed on navController, so the same builder lambda survives recomposition and is rebuilt
    // only for a different controller, which registerNavRoutes captures for its getBackStackEntry
    // lookups.
    val graph = remember(navController) {
        {
            builder: NavGraphBuilder -> registerNavRoutes(navController, builder)
        }
    }
    NavHost(
        navController = navController,
        startDestination = "splash",
        builder = graph,
    )
}
private fun registerNavRoutes(controller: NavHostController, builder: NavGraphBuilder) {
    builder.composable("splash") { with(ComposableSingletons) { splashScreenEntry(it) } }
    builder.composable("main") { with(ComposableSingletons) { mainScreenEntry(it) } }
    builder.composable("about") { with(ComposableSingletons) { aboutScreenEntry(it) } }
    builder.composable("feedback") { with(ComposableSingletons) { feedbackScreenEntry(it) } }
    builder.composable("icon") { with(ComposableSingletons) { iconScreenEntry(it) } }
    builder.composable("set_icon") { with(ComposableSingletons) { setIconScreenEntry(it) } }
    // is_wallpaper is optional here; toPlayerScreen always writes it, and any route that leaves it
    // out reads false.
    builder.composable(
        "player?is_wallpaper={is_wallpaper}",
        arguments = listOf(
            navArgument("is_wallpaper") {
                type = NavType.BoolType
                defaultValue = false
            },
        ),
    ) { with(ComposableSingletons) { playerScreenEntry(it) } }
    builder.composable(
        "photo?is_wallpaper={is_wallpaper}",
        arguments = listOf(
            navArgument("is_wallpaper"){
                type = NavType.BoolType
                defaultValue = false
            }
        )
    ){ with(ComposableSingletons) { photoScreenEntry(it) } }
    // The remaining plain routes take no arguments, so callers navigate to the bare route string.
    builder.composable("play_photo_local_file_list") { with(ComposableSingletons) { playPhotoLocalFileListEntry(it) } }
    builder.composable("play_video_local_file_list") { with(ComposableSingletons) { playVideoLocalFileListEntry(it) } }
    builder.composable("guide_detail") { with(ComposableSingletons) { guideDetailScreenEntry(it) } }
    builder.composable("wallpaper_list") { with(ComposableSingletons) { wallpaperListScreenEntry(it) } }
    // type holds a PlayFileType value as an Int; a route without it reads PRIVATE_VIDEO's value.
    builder.composable(
        route = "play_video_file_list?type={type}",
        arguments = listOf(
            navArgument("type") {
                type = NavType.IntType
                defaultValue = PlayFileType.PRIVATE_VIDEO.value
            }
        )
    ) { with(ComposableSingletons) { playVideoFileListEntry(it) } }
    // Both arguments default to empty strings; toWebViewScreen always writes both, with url
    // already form-encoded.
    builder.composable(
        "web_view?from={from}&url={url}",
        arguments = listOf(
            navArgument("url") {
                type = NavType.StringType
                defaultValue = ""
            },
            navArgument("from") {
                type = NavType.StringType
                defaultValue = ""
            }
        )
    ) { with(ComposableSingletons) { appWebViewScreenEntry(it) } }
    // toImagePreviewScreen percent-encodes uri with Uri.encode so its own "?" and "&" stay inside
    // this single argument.
    builder.composable(
        route = "image_preview?uri={uri}",
        arguments = listOf(
            navArgument("uri") {
                type = NavType.StringType
                defaultValue = ""
            }
        )
    ) { with(ComposableSingletons) { imagePreviewScreenEntry(it) } }
    // The password screens share the back stack entry of their nested graph.
    builder.navigation(
        startDestination = "password",
        route = "password_graph",
    ) {
        composable("password") { backStackEntry ->
            val parentEntry = remember(backStackEntry) {
                // The lookup runs once per back stack entry, and each password screen receives the
                // same parent entry as long as they stay inside password_graph; getBackStackEntry
                // throws if that route is not on the back stack.
                controller.getBackStackEntry("password_graph")
            }
            PasswordScreen(
                parentBackStackEntry = parentEntry,
            )
        }
        composable("set_password") { backStackEntry ->
            val parentEntry = remember(backStackEntry) {
                controller.getBackStackEntry("password_graph")
            }
            SetPasswordScreen(parentEntry)
        }
        composable(
            "validate_password?type={type}",
            arguments = listOf(
                navArgument("type") {
                    type = NavType.IntType
                    defaultValue = UsePasswordType.VALIDATE_PASSWORD.value
                }
            )
        ) { backStackEntry ->
            val arguments = backStackEntry.arguments
            // The elvis fallback only covers a null arguments bundle, since the declared default
            // fills a missing type.
            val usePasswordValue =
                arguments?.getInt("type")
                    ?: UsePasswordType.VALIDATE_PASSWORD.value
            // A value that no UsePasswordType carries falls back to VALIDATE_PASSWORD instead of
            // failing.
            val usePasswordType =
                UsePasswordType.entries.firstOrNull { it.value == usePasswordValue }
                    ?: UsePasswordType.VALIDATE_PASSWORD
            val parentEntry = remember(backStackEntry) {
                controller.getBackStackEntry("password_graph")
            }
            ValidatePasswordScreen(usePasswordType, parentEntry)
        }
    }
    builder.composable(
        "video_list?type={type}",
        arguments = listOf(
            navArgument("type"){
                type = NavType.IntType
                defaultValue = VideoRegion.CHINA.value
            }
        )
    ) { with(ComposableSingletons) { videoListScreenEntry(it) } }
}
// Non-VIP users get the VIP dialog instead of the route while ads are enabled.
fun NavHostController.navigateWithVip(route: String) {
    // The route is stored on VipManager in both branches, before the VIP check runs.
    VipManager.route = route
    // inject gives lazy Koin delegates; both are resolved immediately by the reads below.
    val appGlobalState by inject<AppGlobalState>(AppGlobalState::class.java)
    val appCustomConfig by inject<AppCustomConfig>(AppCustomConfig::class.java)
    val enableAd = appCustomConfig.enableAd.value
    val u = appGlobalState.user.value
    // For example, no user with ads enabled shows the dialog, and a VIP user or ads turned off
    // navigates directly.
    if ((u == null || !u.isVip) && enableAd) {
        VipManager.updateShowVipDialogState(true)
    } else {
        navigate(route)
    }
}
fun NavHostController.toPlayerScreen(isWallpaper: Boolean = false) {
    // isWallpaper is written as "true" or "false", the forms BoolType parses.
    navigate("player?is_wallpaper=$isWallpaper")
}
fun NavHostController.toPhotoScreen(isWallpaper: Boolean = false) {
    navigate("photo?is_wallpaper=$isWallpaper")
}
fun NavHostController.toImagePreviewScreen(uri: String) {
    navigate("image_preview?uri=${Uri.encode(uri)}")
}
/**
 * isShowVip set to false skips the VIP gate and navigates directly.
 */
fun NavHostController.toPlayFileListScreen(
    type: PlayFileType,
    isShowVip: Boolean = true
) {
    val route = "play_video_file_list?type=${type.value}"
    if (isShowVip) {
        this.navigateWithVip(route)
    } else {
        navigate(route)
    }
}
fun NavHostController.toValidatePassword(
    type: UsePasswordType = UsePasswordType.VALIDATE_PASSWORD
) {
    // type.value is the Int that validate_password parses back into a UsePasswordType.
    val route = "validate_password?type=${type.value}"
    this.navigate(route)
}

fun NavHostController.toVideoListScreen(region:VideoRegion) {
    // region.value fills the type argument, and this route always goes through the VIP gate.
    val route = "video_list?type=${region.value}"
    this.navigateWithVip(route)
}

fun NavController.toWebViewScreen(url: String, from: String = "") {
    // The separator depends on whether url already has a query, so "a" becomes
    // "a?package_name=io.pelledex.player".
    val urlWithParams = url + (if (url.contains("?")) "&" else "?") + "package_name=io.pelledex.player"
    // The whole URL, appended parameter included, is form-encoded, so its own "?", "&" and "="
    // cannot split the outer web_view query. For example, "a?b=1" becomes
    // "a?b=1&package_name=io.pelledex.player" and then
    // "a%3Fb%3D1%26package_name%3Dio.pelledex.player".
    val encodeUrl = URLEncoder.encode(urlWithParams, Charsets.UTF_8.toString())
    this.navigate("web_view?from=$from&url=$encodeUrl")
}

/*
 * Maps navigation back-stack entries to screen composables, one extension function per
 * destination, each run inside the AnimatedContentScope of the animated navigation host. The
 * object holds no state. Most entries ignore the entry and just show their screen. The rest read
 * fixed keys from the entry's arguments Bundle, turn them into plain values or enum constants, and
 * pass them to the screen, falling back to a default when a value is absent.
 */
package io.pelledex.player.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import io.pelledex.player.module.base.view.ImagePreviewScreen
import io.pelledex.player.module.fake.view.IconScreen
import io.pelledex.player.module.fake.view.SetIconScreen
import io.pelledex.player.module.guide.view.GuideDetailScreen
import io.pelledex.player.module.main.view.MainScreen
import io.pelledex.player.module.player.view.PhotoScreen
import io.pelledex.player.module.player.view.PlayPhotoLocalFileListScreen
import io.pelledex.player.module.player.view.PlayVideoFileListScreen
import io.pelledex.player.module.player.view.PlayVideoLocalFileListScreen
import io.pelledex.player.module.player.view.PlayerScreen
import io.pelledex.player.module.profile.view.AboutScreen
import io.pelledex.player.module.profile.view.FeedbackScreen
import io.pelledex.player.module.splash.view.SplashScreen
import io.pelledex.player.module.video.view.VideoListScreen
import io.pelledex.player.module.wallpaper.view.WallpaperListScreen
import io.pelledex.shared.base.view.AppWebViewScreen
import io.pelledex.shared.module.player.model.PlayFileType
import io.pelledex.shared.module.video.model.VideoRegion

internal object ComposableSingletons {
    @Composable
    fun AnimatedContentScope.splashScreenEntry(it: NavBackStackEntry) {
        SplashScreen()
    }

    @Composable
    fun AnimatedContentScope.guideDetailScreenEntry(it: NavBackStackEntry) {
        GuideDetailScreen()
    }

    @Composable
    fun AnimatedContentScope.mainScreenEntry(it: NavBackStackEntry) {
        MainScreen()
    }

    @Composable
    fun AnimatedContentScope.feedbackScreenEntry(it: NavBackStackEntry) {
        FeedbackScreen()
    }

    @Composable
    fun AnimatedContentScope.aboutScreenEntry(it: NavBackStackEntry) {
        AboutScreen()
    }

    @Composable
    fun AnimatedContentScope.appWebViewScreenEntry(it: NavBackStackEntry) {
        // Bundle.getString returns null for a missing key, so url and from become empty strings
        // either when the key is missing or when the entry has no arguments at all.
        val url = it.arguments?.getString("url") ?: ""
        val from = it.arguments?.getString("from") ?: ""
        AppWebViewScreen(url, from)
    }

    @Composable
    fun AnimatedContentScope.playerScreenEntry(it: NavBackStackEntry) {
        // Bundle.getBoolean already returns false for a missing key, so the elvis fallback only
        // matters when arguments itself is null.
        val isWallpaper = it.arguments?.getBoolean("is_wallpaper") ?: false
        PlayerScreen(isWallpaper)
    }

    @Composable
    fun AnimatedContentScope.videoListScreenEntry(it: NavBackStackEntry) {
        // The CHINA fallback applies only when arguments is null. A bundle without "type" makes
        // getInt return 0, and that 0 then goes through the lookup below.
        val videoRegionInt = it.arguments?.getInt("type") ?: VideoRegion.CHINA.value
        // Takes the first enum entry whose value matches. Any int with no match, such as a stale
        // or out-of-range route value, shows the CHINA list rather than throwing.
        val videoRegion =
            VideoRegion.entries.find { source -> source.value == videoRegionInt } ?: VideoRegion.CHINA
        VideoListScreen(videoRegion)
    }

    @Composable
    fun AnimatedContentScope.wallpaperListScreenEntry(it: NavBackStackEntry) {
        WallpaperListScreen()
    }

    @Composable
    fun AnimatedContentScope.setIconScreenEntry(it: NavBackStackEntry) {
        SetIconScreen()
    }

    @Composable
    fun AnimatedContentScope.iconScreenEntry(it: NavBackStackEntry) {
        IconScreen()
    }

    @Composable
    fun AnimatedContentScope.photoScreenEntry(it: NavBackStackEntry) {
        val isWallpaper = it.arguments?.getBoolean("is_wallpaper") ?: false
        PhotoScreen(isWallpaper)
    }

    @Composable
    fun AnimatedContentScope.playVideoFileListEntry(it: NavBackStackEntry) {
        // Same decoding as the video region. A null bundle gives PRIVATE_VIDEO directly, and a
        // bundle missing "type" yields 0.
        val typeInt = it.arguments?.getInt("type") ?: PlayFileType.PRIVATE_VIDEO.value
        // An unmatched int falls back to PRIVATE_VIDEO.
        val type = PlayFileType.entries.find { p -> p.value == typeInt } ?: PlayFileType.PRIVATE_VIDEO
        PlayVideoFileListScreen(type)
    }

    @Composable
    fun AnimatedContentScope.playPhotoLocalFileListEntry(it: NavBackStackEntry) {
        PlayPhotoLocalFileListScreen()
    }

    @Composable
    fun AnimatedContentScope.imagePreviewScreenEntry(it: NavBackStackEntry) {
        // An empty string is passed through when no "uri" argument exists.
        val uri = it.arguments?.getString("uri") ?: ""
        ImagePreviewScreen(uri)
    }


    @Composable
    fun AnimatedContentScope.playVideoLocalFileListEntry(it: NavBackStackEntry) {
        PlayVideoLocalFileListScreen()
    }
}

package android.app.wallpaper

/**
 * Test-only stand-in for the SDK 36 class that Robolectric 4.18's ShadowWallpaperManager names in its
 * signatures; without it WallpaperManager fails to load on SDK 35 (robolectric/robolectric#11520).
 */
class WallpaperDescription

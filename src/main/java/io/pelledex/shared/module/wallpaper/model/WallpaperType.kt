/*
 * Enumerates static and dynamic wallpaper kinds, each with an integer code and a localized name.
 */
package io.pelledex.shared.module.wallpaper.model

import dev.icerock.moko.resources.StringResource
import io.pelledex.shared.MR

enum class WallpaperType(val value: Int) {
    STATIC(0),
    DYNAMIC(1);

    val displayNameRes: StringResource
        get() = when (this) {
            STATIC -> MR.strings.wallpaper_static
            DYNAMIC -> MR.strings.wallpaper_dynamic
        }
}

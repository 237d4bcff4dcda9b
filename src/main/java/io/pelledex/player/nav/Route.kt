/*
 * Holds the string keys for the app's screens and nested graphs as compile-time constants in the
 * companion of an abstract class that declares nothing else, so callers use them as Route.NAME.
 * All twenty-two values are distinct, and any key compared or matched elsewhere must match these
 * strings exactly.
 */
package io.pelledex.player.nav

abstract class Route {

    companion object {
        const val SPLASH = "splash"
        const val MAIN = "main"
        const val ICON = "icon"

        const val VIDEO_LIST = "video_list"
        const val PLAYER = "player"

        const val PHOTO = "photo"



        const val ABOUT = "about"
        const val FEEDBACK = "feedback"

        const val IMAGE_PREVIEW = "image_preview"
        const val GUIDE_DETAIL = "guide_detail"

        const val WEB_VIEW = "web_view"

        const val VIDEO_GRAPH = "video_graph"

        const val PASSWORD_GRAPH = "password_graph"
        const val PASSWORD = "password"
        const val SET_PASSWORD = "set_password"
        const val VALIDATE_PASSWORD = "validate_password"
        const val SET_ICON = "set_icon"

        /**
         * The string value, not the constant's name, is the key, and here the two differ.
         */
        const val PLAY_FILE_LIST = "play_video_file_list"

        const val SECURITY_RESULT = "security_result"
        const val PLAY_VIDEO_LOCAL_FILE_LIST = "play_video_local_file_list"
        const val PLAY_PHOTO_LOCAL_FILE_LIST = "play_photo_local_file_list"
        const val WALLPAPER_LIST = "wallpaper_list"
    }

}

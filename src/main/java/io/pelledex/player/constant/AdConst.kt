/*
 * Groups ad slot keys and screen-name lists as companion members read as AdConst.NAME; the class
 * is abstract, so it cannot be created directly.
 */
package io.pelledex.player.constant

abstract class AdConst {

    companion object {

        /**
         * Base key; the three numbered keys below extend it with an underscore and an index.
         */
        const val KEY_DEEP_HOME_FEED: String = "deep_home_feed"
        /**
         * Numbered suffixes start at 0, so FEED01 maps to deep_home_feed_0 and FEED03 to
         * deep_home_feed_2.
         */
        const val KEY_DEEP_HOME_FEED01: String = "deep_home_feed_0"
        const val KEY_DEEP_HOME_FEED02: String = "deep_home_feed_1"
        const val KEY_DEEP_HOME_FEED03: String = "deep_home_feed_2"

        const val KEY_WALLPAPER_FEED = "wallpaper_feed"
        const val KEY_LOCAL_FILE_FEED = "local_file_feed"
        const val KEY_PRIVATE_FILE_FEED = "private_file_feed"
        const val KEY_PRIVATE_PHOTO_FEED = "private_photo_feed"
        /**
         * 拦截广告的黑名单
         */
        val BLACK_LIST_SCREENS: List<String> = listOf(
            "splash",
            "wallpaper_list",
            "web_view",
            "about",
        )

        /**
         * 拦截广告的白名单
         */
        val WHITE_LIST_SCREENS: List<String> = listOf("")

        /**
         * 全屏广告的开启
         */
        val FULL_SCREEN_VIDEO_AD_SCREENS: List<String> = emptyList()

    }

}

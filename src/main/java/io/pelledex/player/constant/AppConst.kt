/*
 * Holds a response key, a no-permission code and ad slot keys as companion constants.
 */
package io.pelledex.player.constant

abstract class AppConst {

    companion object {

        const val KEY_CODE = "code"
        const val ERROR_NO_PERMISSION = 401

        /**
         * The key string is wifi_ad despite the name.
         */
        const val VIDEO_LIST_AD_SLOT_KEY = "wifi_ad"
        const val CLEANER_AD_SLOT_KEY = "cleaner_ad"
        const val WIFI_AD_SLOT_KEY_HEADER = "wifi_ad_header"
        const val CLEANER_AD_SLOT_KEY_HEADER = "cleaner_ad_header"


        const val TYPE_FILE_DATA_AD = "file_data_ad"

    }

}

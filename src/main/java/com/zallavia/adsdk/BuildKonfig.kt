package com.zallavia.adsdk

/**
 * Build settings of the ad SDK: app id and name, Gravity keys and the ad slot ids of each type
 * ("-"-separated). The values are placeholders of this build, served by the SDK stand-ins.
 */
object BuildKonfig {
    const val CSJ_APP_ID: String = "5000001"
    const val CSJ_APP_NAME: String = "Pelledex Player"
    const val GRAVITY_ACCESS_TOKEN: String = "gravity-access-token"
    const val GRAVITY_APP_ID: String = "gravity-app-id"
    const val AD_SPLASH_IDS: String = "980000101-980000102"
    const val AD_BANNER_IDS: String = "980000201"
    const val AD_NATIVE_IDS: String = "980000301-980000302"
    const val AD_INTERSTITIAL_FULL_SCREEN_IDS: String = "980000401"
    const val AD_INTERSTITIAL_HALF_SCREEN_IDS: String = "980000501"
    const val AD_REWARD_IDS: String = "980000601-980000602"
    const val AD_DRAW_NATIVE_IDS: String = "980000701"
}

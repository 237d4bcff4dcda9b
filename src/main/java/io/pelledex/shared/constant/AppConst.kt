/*
 * Shared constants: result codes, navigation source tags, agreement page paths, the database name
 * and keys for stored settings and user data.
 */
package io.pelledex.shared.constant

abstract class AppConst {
    companion object {
        const val CODE_SUCCESS = 0
        const val CODE_ERROR = -1

        /**
         * AppWebViewScreen compares its from argument with this value, and on leaving that screen
         * it sets the VIP dialog to show.
         */
        const val FROM_VIP = "from_vip"
        const val IS_SHOW_DRINK_TIP = "is_show_drink_tip"

        const val NOTIFICATION_CHANNEL_ID = "reminder_channel"

        // 隐私协议地址
        const val SERVICE_TERMS = "/app/agreement?&type=terms_of_service"
        /**
         * Agreement entries are relative paths with no host, and each selects its document through
         * the type query parameter.
         */
        const val VIP_SERVICE_AGREEMENT = "/app/agreement?&type=membership_agreement"
        const val PRIVACY_AGREEMENT = "/app/agreement?&type=privacy_agreement"
        const val PRIVACY_POLICY = "/app/agreement?&type=privacy_policy"

        // 数据库配置
        const val DB_NAME = "app_cleaner.db"

        // VIP相关
        const val KEY_VIP = "vip"
        const val KEY_DEEP_PAGE = "deep"

        // 数据存储相关
        const val KEY_USER_DATA = "user_data"
        const val KEY_USER_ID = "user_id"

        // 设置相关
        const val KEY_RECEIVE_NOTIFICATIONS = "receive_notifications"
        const val KEY_SOUND_FEEDBACK = "sound_feedback"
        const val KEY_VIBRATION_FEEDBACK = "vibration_feedback"
        const val KEY_PERSONALIZED_RECOMMENDATION = "personalized_recommendation"

        const val CRYPT_KEY = "YOUR_CRYPT_KEY16"

        const val CRYPT_IV = "YOUR_CRYPT_IV_16"
    }
}

/*
 * Extension functions on a Preferences DataStore that read and write single app settings. Each
 * getter takes the first emission of `data` as a one-shot read and returns null or a default when
 * the key is absent, while each setter writes inside an `edit` transaction. Most values are stored
 * as strings and converted on read: flags as "true"/"false", numbers via toString, and the
 * password through the aes128 helpers. Only the drink-tip flag uses a boolean key.
 */
package io.pelledex.shared.ext

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map

/**
 * Returns one snapshot of all preferences, or null if the flow completes without emitting.
 */
suspend fun DataStore<Preferences>.getPreferences() = data.firstOrNull()

/**
 * Uses the literal "user_id" key rather than a constant, so setUserId must use the same string.
 */
suspend fun DataStore<Preferences>.getUserId() =
    data.firstOrNull()?.get(stringPreferencesKey("user_id"))

suspend fun DataStore<Preferences>.setUserId(userId: String) {
    edit { preferences -> preferences[stringPreferencesKey("user_id")] = userId }
}

suspend fun DataStore<Preferences>.getAppConfig() =
    data.map { it[stringPreferencesKey(KEY_APP_CONFIG)] }.firstOrNull()

suspend fun DataStore<Preferences>.setAppConfig(config: String) {
    edit { preferences -> preferences[stringPreferencesKey(KEY_APP_CONFIG)] = config }
}

/**
 * The flag is stored as text, so only the exact string "true" counts as agreed, and a missing key
 * gives false.
 */
suspend fun DataStore<Preferences>.isAgreedPrivacyPolicy() =
    data.map { it[stringPreferencesKey(KEY_IS_AGREED_PRIVACY_POLICY)] }.firstOrNull() == "true"

suspend fun DataStore<Preferences>.setAgreedPrivacyPolicy(isAgreed: Boolean) {
    edit { preferences ->
        preferences[stringPreferencesKey(KEY_IS_AGREED_PRIVACY_POLICY)] = isAgreed.toString()
    }
}

/**
 * Gives -1 when no icon was saved; toInt throws NumberFormatException if the stored text is not an
 * integer.
 */
suspend fun DataStore<Preferences>.getAppIcon() =
    data.map { it[stringPreferencesKey(KEY_APP_ICON)] }.firstOrNull()?.toInt() ?: -1

suspend fun DataStore<Preferences>.setAppIcon(iconIndex: Int) {
    edit { preferences -> preferences[stringPreferencesKey(KEY_APP_ICON)] = iconIndex.toString() }
}

/**
 * Gives 0L when unset; the value round-trips through the decimal string written by
 * setVipOfferCountdown.
 */
suspend fun DataStore<Preferences>.getVipOfferCountdown() =
    data.map { it[stringPreferencesKey(KEY_VIP_OFFER_COUNTDOWN)] }.firstOrNull()?.toLong() ?: 0L

suspend fun DataStore<Preferences>.setVipOfferCountdown(countdown: Long) {
    edit { preferences ->
        val key = stringPreferencesKey(KEY_VIP_OFFER_COUNTDOWN)
        preferences[key] = countdown.toString()
    }
}

// The password is stored AES-128 encrypted and decrypted on read.
suspend fun DataStore<Preferences>.getPassword() =
    data.map { it[stringPreferencesKey(KEY_PASSWORD)] }.firstOrNull()?.let { encryptedPassword ->
        encryptedPassword.aes128Decrypt("YOUR_AES_KEY_16B", "YOUR_AES_IV_16BY")
    }

/**
 * getPassword decrypts with the same key and IV, so the two must change together or stored
 * passwords become unreadable.
 */
suspend fun DataStore<Preferences>.setPassword(password: String) {
    edit { preferences ->
        val key = stringPreferencesKey(KEY_PASSWORD)
        val encryptedPassword = password.aes128Encrypt("YOUR_AES_KEY_16B", "YOUR_AES_IV_16BY")
        preferences[key] = encryptedPassword
    }
}

suspend fun DataStore<Preferences>.setShowDrinkTip(show: Boolean) {
    edit { preferences ->
        preferences[booleanPreferencesKey("is_show_drink_tip")] = show
    }
}

/**
 * Defaults to true, so the tip shows until setShowDrinkTip(false) has been written.
 */
suspend fun DataStore<Preferences>.isShowDrinkTip() =
    data.firstOrNull()?.get(booleanPreferencesKey("is_show_drink_tip")) ?: true

/**
 * These names are the stored keys, so renaming one leaves values written under the old name
 * unreachable.
 */
private const val KEY_APP_CONFIG = "app_config"
private const val KEY_IS_AGREED_PRIVACY_POLICY = "is_agreed_privacy_policy"
private const val KEY_APP_ICON = "app_icon"
private const val KEY_VIP_OFFER_COUNTDOWN = "vip_countdown"
private const val KEY_PASSWORD = "password"

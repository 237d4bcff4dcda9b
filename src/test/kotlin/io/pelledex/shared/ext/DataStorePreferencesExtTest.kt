/*
 * Takes the DataStore that App's Koin graph registers under the DataStorePreferences qualifier and
 * checks the extension getters and setters against the raw stored preferences. It checks the
 * defaults of an untouched store first. Then it checks the password, which is stored in a form
 * other than its text yet is read back as it is when a plain value is found. Last, it checks the
 * stored string form of each other key.
 */
package io.pelledex.shared.ext

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.zallavia.common.annotation.DataStorePreferences
import kotlin.io.encoding.Base64
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner

/** The DataStore keys and how their values are stored, on App's DataStore. */
@RunWith(RobolectricTestRunner::class)
class DataStorePreferencesExtTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun keysRoundTripWithTheirDefaultsAndEncodings() = runBlocking {
        val store = GlobalContext.get().get<DataStore<Preferences>>(named<DataStorePreferences>())
        // Reads the stored string directly, bypassing any decoding in the extension functions.
        suspend fun raw(key: String) = store.data.first()[stringPreferencesKey(key)]

        // Defaults of an untouched store: no password, icon -1, privacy not agreed, countdown 0
        // and the drink tip shown.
        assertNull(store.getPassword())
        assertEquals(-1, store.getAppIcon())
        assertFalse(store.isAgreedPrivacyPolicy())
        assertEquals(0L, store.getVipOfferCountdown())
        assertTrue(store.isShowDrinkTip())

        store.setPassword("1234")
        val stored = raw("password")!!
        // The stored form of a 4-character password is not the text itself but Base64 of 16 bytes.
        assertNotEquals("1234", stored)
        assertEquals(16, Base64.decode(stored).size)
        assertEquals("1234", store.getPassword())
        store.edit { it[stringPreferencesKey("password")] = "5678" } // not ciphertext: read back as it is
        assertEquals("5678", store.getPassword())

        store.setAppIcon(3)
        store.setAgreedPrivacyPolicy(true)
        store.setVipOfferCountdown(90_000L)
        store.setShowDrinkTip(false)
        store.setUserId("u1")
        store.setAppConfig("{}")
        // The icon, flag and countdown are stored as strings, so 3 becomes "3" and 90000L becomes
        // "90000".
        assertEquals(listOf("3", "true", "90000", "u1", "{}"), listOf("app_icon", "is_agreed_privacy_policy", "vip_countdown", "user_id", "app_config").map { raw(it) })
        assertEquals(3, store.getAppIcon())
        assertTrue(store.isAgreedPrivacyPolicy())
        assertEquals(90_000L, store.getVipOfferCountdown())
        // The drink tip is the one value here kept under a boolean key.
        assertEquals(false, store.data.first()[booleanPreferencesKey("is_show_drink_tip")])
        assertFalse(store.isShowDrinkTip())
        assertEquals("u1", store.getUserId())
        assertEquals("{}", store.getAppConfig())
    }
}

/*
 * Fetches PasswordViewModel and MainViewModel from the Koin graph that App builds, and checks
 * password storage and bottom-tab selection against the shared DataStore and AppGlobalState. Every
 * model is recorded in created, and tearDown awaits their launched work before stopping Koin.
 * waitFor polls a suspend read every 10 ms for up to 5 s until it returns the wanted value.
 */
package io.pelledex.shared.module

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import com.zallavia.common.annotation.DataStorePreferences
import io.pelledex.player.App
import io.pelledex.player.awaitWork
import io.pelledex.shared.ext.getPassword
import io.pelledex.shared.ext.setPassword
import io.pelledex.shared.model.app.MainBottomTab
import io.pelledex.shared.model.app.ShAppConfig
import io.pelledex.shared.module.main.vm.MainViewModel
import io.pelledex.shared.module.password.vm.PasswordViewModel
import io.pelledex.shared.util.AppGlobalState
import com.zallavia.common.vm.BaseViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The shared view models as App's Koin graph builds them. */
@RunWith(RobolectricTestRunner::class)
class SharedViewModelsTest {
    /**
     * A getter, so each use sees the Koin context of the running test rather than one captured
     * earlier.
     */
    private val koin get() = GlobalContext.get()

    private val created = mutableListOf<BaseViewModel>()

    /** A view model from the graph whose launched work ends before Koin stops after the test. */
    private inline fun <reified T : BaseViewModel> viewModel(): T = koin.get<T>().also { created += it }

    @After
    fun tearDown() {
        created.awaitWork()
        stopKoin()
    }

    private fun <T> waitFor(value: T, read: suspend () -> T) = runBlocking {
        withTimeout(5_000) { while (read() != value) delay(10) }
    }

    @Test
    fun passwordIsSetCheckedKeptAndCleared() {
        assertTrue(RuntimeEnvironment.getApplication() is App)
        val vm = viewModel<PasswordViewModel>()
        // With no password set, the empty string validates.
        assertTrue(vm.validatePassword(""))

        vm.setPassword("1234")
        // The new password appears in the model's flow only after a wait.
        waitFor("1234") { vm.password.value }
        assertTrue(vm.validatePassword("1234"))
        assertFalse(vm.validatePassword("4321"))

        // a new view model reads the stored password back
        val again = viewModel<PasswordViewModel>()
        waitFor("1234") { again.password.value }
        // clearPassword runs to completion under runBlocking before the checks below.
        runBlocking { again.clearPassword() }
        assertTrue(again.validatePassword(""))
        assertFalse(again.validatePassword("1234"))
        // After clearing, the store returns an empty string, not the null of a never-set password.
        assertEquals("", runBlocking { koin.get<DataStore<Preferences>>(named<DataStorePreferences>()).getPassword() })
    }

    @Test
    fun mainTabsAreTheVisibleConfigTabsInSortOrder() {
        val dataStore = koin.get<DataStore<Preferences>>(named<DataStorePreferences>())
        runBlocking { dataStore.setPassword("2580") }
        val appGlobalState = koin.get<AppGlobalState>()
        // The path doubles as the tab's second field.
        fun tab(path: String, visible: Boolean, order: Int) = MainBottomTab(path, path, visible, order)

        val vm = viewModel<MainViewModel>()
        // No config has arrived yet, so there are no tabs.
        assertEquals(emptyList<MainBottomTab>(), vm.mainBottomTabs)
        appGlobalState.updateAppConfig(
            ShAppConfig(mainBottomTabs = listOf(tab("profile", true, 3), tab("guide", false, 1), tab("player", true, 2)))
        )
        // guide is hidden and dropped, and player (order 2) comes before profile (order 3).
        assertEquals(listOf("player", "profile"), vm.mainBottomTabs.map { it.path })
        // the first non-empty list is kept
        appGlobalState.updateAppConfig(ShAppConfig(mainBottomTabs = listOf(tab("deep_home", true, 0))))
        assertEquals(listOf("player", "profile"), vm.mainBottomTabs.map { it.path })
        // A model created after the new config takes that config's list instead.
        assertEquals(listOf("deep_home"), viewModel<MainViewModel>().mainBottomTabs.map { it.path })

        // The stored password "2580" is awaited in the model before a tab is selected.
        waitFor("2580") { vm.password.value }
        vm.onTabSelected(1)
        assertEquals(1, vm.currentTabIndex.value)
    }
}

package io.pelledex.player

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.test.core.app.ActivityScenario
import backend.StandInBackend
import com.rickclephas.kmp.observableviewmodel.coroutineScope
import com.zallavia.common.annotation.DataStorePreferences
import com.zallavia.common.vm.BaseViewModel
import io.pelledex.shared.ext.setAgreedPrivacyPolicy
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.rules.ExternalResource
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.TypeQualifier
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/**
 * Runs the backend stand-in around a test that starts the app, and stops the app's Koin after it.
 * Give it `order = 0` so that it wraps the rule that launches the activity.
 */
class BackendRule : ExternalResource() {
    override fun before() {
        StandInBackend.start()
    }

    override fun after() {
        stopKoin()
        StandInBackend.stop()
    }
}

/** The app's preferences, from the Koin graph that App started. */
fun appDataStore(): DataStore<Preferences> =
    GlobalContext.get().get(TypeQualifier(DataStorePreferences::class))

/** Stores the privacy agreement, as a person who agreed on an earlier launch. */
fun agreePrivacyPolicy() = runBlocking { appDataStore().setAgreedPrivacyPolicy(true) }

/** Launches MainActivity as the launcher does, or through the `type=deep` link that turns ad mode on. */
fun launchMain(deep: Boolean = false): ActivityScenario<MainActivity> {
    val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
    if (deep) {
        intent.action = Intent.ACTION_VIEW
        intent.data = Uri.parse("pelledex://open?type=deep")
    }
    return ActivityScenario.launch(intent)
}

/** Lets the app's background work (HTTP, DataStore, files) and its timers run for a while. */
fun ComposeTestRule.settle(rounds: Int = 10) = repeat(rounds) {
    Thread.sleep(150)
    mainClock.advanceTimeBy(400)
    waitForIdle()
}

/** Waits, letting time pass, until [done] holds. */
fun ComposeTestRule.waitFor(what: String, timeoutMillis: Long = 15_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMillis
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
        settle(1)
    }
}

/** Waits, letting time pass, until a node with this text shows. */
fun ComposeTestRule.waitForText(text: String, timeoutMillis: Long = 15_000) =
    waitFor("\"$text\" on screen", timeoutMillis) {
        onAllNodesWithText(text, substring = true, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
    }

/** Waits, letting time pass, until the latest toast reads [text]. */
fun ComposeTestRule.waitForToast(text: String) =
    waitFor("toast \"$text\"", 6_000) { ShadowToast.getTextOfLatestToast() == text }

/** Lets these view models' launched work (start-up reads through Koin) end, so none of it runs on after Koin stops. */
fun List<BaseViewModel>.awaitWork() = runBlocking {
    withTimeout(10_000) { forEach { vm -> vm.viewModelScope.coroutineScope.coroutineContext.job.children.forEach { it.join() } } }
}

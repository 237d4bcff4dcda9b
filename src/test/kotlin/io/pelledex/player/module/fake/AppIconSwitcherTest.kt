/*
 * Checks AppIconSwitcher against the package manager's enabled setting for the seven aliases
 * .MainAlias00 to .MainAlias06, comparing the read states with a list in which only one alias is
 * enabled.
 */
package io.pelledex.player.module.fake

import android.content.ComponentName
import android.content.pm.PackageManager
import io.pelledex.player.module.fake.util.AppIconSwitcher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The launcher icon switch: one alias of the manifest's .MainAlias00..06 enabled, the others disabled. */
@RunWith(RobolectricTestRunner::class)
class AppIconSwitcherTest {
    private val context get() = RuntimeEnvironment.getApplication()

    /**
     * Koin's global context outlives a test, so it is stopped each time to let the next
     * application start it again.
     */
    @After
    fun tearDown() = stopKoin()

    private fun states() = (0..6).map {
        context.packageManager.getComponentEnabledSetting(ComponentName(context, "io.pelledex.player.MainAlias0$it"))
    }

    private fun onlyEnabled(alias: Int) = (0..6).map {
        if (it == alias) PackageManager.COMPONENT_ENABLED_STATE_ENABLED else PackageManager.COMPONENT_ENABLED_STATE_DISABLED
    }

    @Test
    fun switchEnablesTheChosenAliasAndDisablesTheOthers() {
        // The index is offset by one: switchTo(2) enables alias 03, and switchTo(5) enables alias
        // 06.
        assertTrue(AppIconSwitcher.switchTo(context, 2))
        assertEquals(onlyEnabled(3), states())

        assertTrue(AppIconSwitcher.switchTo(context, 5))
        assertEquals(onlyEnabled(6), states())
    }

    @Test
    fun anIndexOutOfRangeChangesNothing() {
        assertTrue(AppIconSwitcher.switchTo(context, 0))
        // With that offset, 6 would need alias 07 and -1 would need alias 00 without wrapping;
        // both are refused, and alias 01 from switchTo(0) stays the one enabled.
        assertFalse(AppIconSwitcher.switchTo(context, 6))
        assertFalse(AppIconSwitcher.switchTo(context, -1))
        assertEquals(onlyEnabled(1), states())
    }
}

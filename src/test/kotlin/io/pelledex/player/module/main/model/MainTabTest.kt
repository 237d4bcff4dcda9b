/*
 * Checks MainTab.fromString: names match the tab constants in any letter case, and an unknown name
 * or an empty one gives null.
 */
package io.pelledex.player.module.main.model

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** The config's `bottom_tabs[].path` names map onto the main tabs. */
@RunWith(RobolectricTestRunner::class)
class MainTabTest {
    /**
     * Stops Koin's global context after each test so the next application can start it again.
     */
    @After
    fun tearDown() = stopKoin()

    @Test
    fun fromStringIgnoresCaseAndKnowsNoOtherNames() {
        assertEquals(MainTab.DEEP_HOME, MainTab.fromString("DEEP_HOME"))
        assertEquals(MainTab.PLAYER, MainTab.fromString("player"))
        assertEquals(MainTab.GUIDE, MainTab.fromString("Guide"))
        assertEquals(MainTab.PROFILE, MainTab.fromString("PROFILE"))
        assertNull(MainTab.fromString("WALLPAPER"))
        assertNull(MainTab.fromString(""))
    }
}

/*
 * Fills the static and dynamic wallpaper folders from VideoResUtils with dummy files, builds a
 * fresh AppWallpaperViewModel from a Koin factory, and checks both lists and the screen state
 * after loadWallpaperList. loadUntil starts the load inside runBlocking and polls a condition
 * every 10 ms, giving up after 5 s with a timeout exception.
 */
package io.pelledex.player.module.wallpaper

import io.pelledex.player.util.VideoResUtils
import io.pelledex.shared.model.FileType
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import state.ContentState
import state.EmptyState
import java.io.File

/** The wallpaper tabs: static and dynamic lists read from the extracted folders. */
@RunWith(RobolectricTestRunner::class)
class AppWallpaperViewModelTest {
    private val context get() = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = stopKoin()

    @Before
    fun setUp() = loadKoinModules(module { factory { AppWallpaperViewModel() } })

    private fun viewModel(): AppWallpaperViewModel = GlobalContext.get().get()

    /** Loads and waits until [done] holds (the state starts as ContentState, so it can't be awaited alone). */
    private fun AppWallpaperViewModel.loadUntil(done: AppWallpaperViewModel.() -> Boolean) = runBlocking {
        loadWallpaperList()
        withTimeout(5_000) { while (!done()) delay(10) }
    }

    /**
     * Creates the folder if needed and writes "x" into each named file; it returns the folder
     * itself so calls can chain.
     */
    private fun File.withFiles(vararg names: String) = apply { mkdirs(); names.forEach { File(this, it).writeText("x") } }

    @Test
    fun staticAndDynamicTabsListTheirOwnFolders() {
        VideoResUtils.getWallpaperOutputDir(context).withFiles("a.jpg", "b.png")
        VideoResUtils.getWallpaperDynamicOutputDir(context).withFiles("c.mp4")
        val vm = viewModel()
        vm.loadUntil { dynamicList.value.isNotEmpty() && appState.value == ContentState }

        // Names drop their extension, and both .jpg and .png count as IMAGE; the list is sorted
        // because the folder's listing order is not relied on.
        assertEquals(listOf("a" to FileType.IMAGE, "b" to FileType.IMAGE), vm.staticList.value.map { it.name to it.type }.sortedBy { it.first })
        assertEquals(listOf("c" to FileType.VIDEO), vm.dynamicList.value.map { it.name to it.type })
        // Dynamic items carry the absolute path of their file in the dynamic folder.
        assertEquals(File(VideoResUtils.getWallpaperDynamicOutputDir(context), "c.mp4").absolutePath, vm.dynamicList.value[0].path)
    }

    @Test
    fun aMissingFolderListsNothingAndNoFilesShowsTheEmptyState() {
        // Only the static folder is written; the dynamic folder is never created, and its list
        // stays empty.
        VideoResUtils.getWallpaperOutputDir(context).withFiles("a.jpg")
        val vm = viewModel()
        vm.loadUntil { staticList.value.isNotEmpty() && appState.value == ContentState }
        assertEquals(listOf("a"), vm.staticList.value.map { it.name })
        assertEquals(emptyList<Any>(), vm.dynamicList.value)

        // Both folders now exist but hold no files, which a fresh model must report as EmptyState.
        VideoResUtils.getWallpaperOutputDir(context).deleteRecursively()
        VideoResUtils.getWallpaperOutputDir(context).mkdirs()
        VideoResUtils.getWallpaperDynamicOutputDir(context).mkdirs()
        val again = viewModel()
        again.loadUntil { appState.value == EmptyState }
    }
}

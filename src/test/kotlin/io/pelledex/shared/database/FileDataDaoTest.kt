/*
 * Builds AppDatabase on a freshly deleted database file, writes FileData rows through fileDataDao
 * and reads them back, checking newest-first order, filtering by type and deletion. A separate
 * test round-trips a string list through RoomStringListConverter. Each test closes the database
 * before stopping Koin.
 */
package io.pelledex.shared.database

import holder.AppActivityHolder
import io.pelledex.shared.constant.AppConst
import io.pelledex.shared.converter.RoomStringListConverter
import io.pelledex.shared.model.FileType
import io.pelledex.shared.module.player.model.FileData
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.LocalDateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FileDataDaoTest {
    private lateinit var db: AppDatabase

    @Before
    fun open() {
        val context = RuntimeEnvironment.getApplication()
        // Removes any database left by an earlier test so that ids and row counts start from
        // nothing.
        context.deleteDatabase(AppConst.DB_NAME)
        db = getDatabaseBuilder(AppActivityHolder(context)).build()
    }

    @After
    fun close() {
        db.close()
        stopKoin()
    }

    /**
     * Rows differ only by the year in their date, so the year alone sets the expected order; the
     * size is the name's length, and only videos get a duration.
     */
    private fun file(type: FileType, name: String, year: Int) = FileData(
        type = type, name = name, path = "/data/$name", fileSize = name.length.toLong(),
        dateTime = LocalDateTime(year, 1, 2, 3, 4, 5), duration = if (type == FileType.VIDEO) 1234 else 0,
    )

    @Test
    fun insertsListAndReadsBackNewestFirstByTypeAndDeletes() = runBlocking {
        val dao = db.fileDataDao()
        val rows = listOf(file(FileType.IMAGE, "a.jpg", 2023), file(FileType.VIDEO, "b.mp4", 2025), file(FileType.IMAGE, "c.jpg", 2024))
        val ids = dao.insertList(rows)
        assertEquals(3, ids.toSet().size)
        // Ids come back distinct and in the order the rows were inserted.
        assertEquals(ids.sorted(), ids)

        val all = dao.getAll()
        // The years 2025, 2024 and 2023 give b, c, a.
        assertEquals(listOf("b.mp4", "c.jpg", "a.jpg"), all.map { it.name })
        // The newest row equals the inserted one with only its id filled in, so every field
        // survives storage.
        assertEquals(rows[1].copy(id = ids[1]), all[0])
        assertEquals("", all[0].uri)

        assertEquals(listOf("c.jpg", "a.jpg"), dao.getAllByType(FileType.IMAGE).map { it.name })
        assertEquals(emptyList<FileData>(), dao.getAllByType(FileType.OTHER))

        dao.delete(all[1])
        assertEquals(listOf("b.mp4", "a.jpg"), dao.getAll().map { it.name })
    }

    @Test
    fun aStringListColumnReadsBackElementsThatHoldCommas() {
        val converter = RoomStringListConverter()
        val urls = listOf("https://oss/a.png?x=1,2", "https://oss/b.png")
        // The first URL holds a comma, so a plain comma-joined column would split it into two
        // elements.
        assertEquals(urls, converter.toStringList(converter.fromStringList(urls)))
    }
}

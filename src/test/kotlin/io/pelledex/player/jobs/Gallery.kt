package io.pelledex.player.jobs

import android.Manifest
import android.app.PendingIntent
import android.content.ClipData
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.provider.MediaStore.MediaColumns
import android.view.View
import android.view.ViewGroup
import android.widget.VideoView
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.test.core.app.ActivityScenario
import holder.AppActivityHolder
import io.pelledex.player.MainActivity
import io.pelledex.player.settle
import io.pelledex.shared.database.AppDatabase
import io.pelledex.shared.model.FileType
import io.pelledex.shared.module.player.model.FileData
import java.io.File
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.LocalDateTime
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A person's gallery for the tests: MediaStore's `media` authority over real files, answering the columns
 * MediaUtils reads, inserts, deletes, the files' bytes and the system's delete request.
 */
class GalleryProvider : ContentProvider() {
    /** One gallery row; [kind] is the collection, `video` or `images`. */
    class Item(val id: Long, val kind: String, val name: String, val file: File, val mime: String, val modified: Long)

    val items = mutableListOf<Item>()

    /** The uris of each delete request the app asked the system for. */
    val deleteRequests = mutableListOf<List<Uri>>()

    /** When set, file reads wait for it (to see the app's progress while it copies). */
    @Volatile
    var readGate: CountDownLatch? = null
    private var nextId = 1L
    private val dir by lazy { File(context!!.cacheDir, "gallery").apply { mkdirs() } }

    override fun onCreate() = true

    /** Puts a file into the gallery as a camera or download would, newer files later. */
    fun add(kind: String, name: String, bytes: ByteArray = name.toByteArray()): Uri = synchronized(this) {
        val file = File(dir, name).apply { writeBytes(bytes) }
        val mime = if (kind == "video") "video/mp4" else "image/jpeg"
        val item = Item(nextId++, kind, name, file, mime, 1_700_000_000L + nextId)
        items += item
        ContentUris.withAppendedId(Uri.parse("content://media/external/$kind/media"), item.id).also { serve(it, file) }
    }

    /** Serves the file's bytes at [uri] (Robolectric's ParcelFileDescriptor needs JDK internals). */
    private fun serve(uri: Uri, file: File) {
        val resolver = shadowOf(context!!.contentResolver)
        resolver.registerInputStreamSupplier(uri) { readGate?.await(); file.inputStream() }
        resolver.registerOutputStreamSupplier(uri) { file.outputStream() }
    }

    fun names(kind: String) = synchronized(this) { items.filter { it.kind == kind }.map { it.name } }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
        val columns = projection ?: arrayOf(MediaColumns._ID, MediaColumns.DISPLAY_NAME)
        val cursor = MatrixCursor(columns)
        synchronized(this) { items.filter { it.kind == uri.pathSegments[1] }.sortedByDescending { it.modified } }.forEach { item ->
            cursor.addRow(columns.map { column ->
                when (column) {
                    MediaColumns._ID -> item.id
                    MediaColumns.DISPLAY_NAME -> item.name
                    MediaColumns.SIZE -> item.file.length()
                    MediaColumns.MIME_TYPE -> item.mime
                    MediaColumns.DATE_MODIFIED -> item.modified
                    MediaColumns.DURATION -> 1_000L
                    else -> null
                }
            })
        }
        return cursor
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri = synchronized(this) {
        val name = values!!.getAsString(MediaColumns.DISPLAY_NAME)
        val item = Item(nextId++, uri.pathSegments[1], name, File(dir, name), values.getAsString(MediaColumns.MIME_TYPE), 1_800_000_000L)
        items += item
        ContentUris.withAppendedId(uri, item.id).also { serve(it, item.file) }
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 1

    override fun delete(uri: Uri, selection: String?, args: Array<out String>?): Int = synchronized(this) {
        if (items.removeIf { it.id == ContentUris.parseId(uri) }) 1 else 0
    }

    override fun getType(uri: Uri) = synchronized(this) { items.firstOrNull { it.id == ContentUris.parseId(uri) }?.mime }

    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        if (method != "create_delete_request") return null
        val clip = extras!!.getParcelable("clip_data", ClipData::class.java)!!
        synchronized(this) { deleteRequests += (0 until clip.itemCount).map { clip.getItemAt(it).uri } }
        val request = Intent("android.provider.action.DELETE_REQUEST")
        return Bundle().apply {
            putParcelable("result", PendingIntent.getActivity(context, 0, request, PendingIntent.FLAG_IMMUTABLE))
        }
    }

    /** Grants what the system's delete dialog grants: the asked rows and files go. */
    fun approveLastDeleteRequest() = synchronized(this) {
        val ids = deleteRequests.last().map { ContentUris.parseId(it) }
        items.filter { it.id in ids }.forEach { it.file.delete() }
        items.removeIf { it.id in ids }
    }

    companion object {
        /** Registers a fresh gallery for the `media` authority. */
        fun install(): GalleryProvider = Robolectric.setupContentProvider(GalleryProvider::class.java, MediaStore.AUTHORITY)
    }
}

/** The app's vault table. */
fun fileDataDao() = GlobalContext.get().get<AppDatabase>().fileDataDao()

/** Puts a file into the vault as an earlier import left it: a copy under files/video|photo and its row. */
fun addPrivateFile(type: FileType, name: String, minute: Int = 0, bytes: ByteArray = name.toByteArray()): FileData {
    val dir = File(RuntimeEnvironment.getApplication().filesDir, if (type == FileType.VIDEO) "video" else "photo")
    val file = File(dir.apply { mkdirs() }, name).apply { writeBytes(bytes) }
    val data = FileData(type = type, name = name, path = file.absolutePath, fileSize = file.length(),
        dateTime = LocalDateTime(2026, 1, 1, 0, minute))
    runBlocking { fileDataDao().insertList(listOf(data)) }
    return data
}

/** Opens [route] with the app's own NavController, as a screen of another job group does. */
fun ActivityScenario<MainActivity>.navigate(route: String) = onActivity { appNavController().navigate(route) }

/** Grants the media permissions before the app asks, as an earlier launch left them. */
fun grantMedia() = shadowOf(RuntimeEnvironment.getApplication())
    .grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)

/** The player's VideoView inside the Compose hierarchy. */
fun MainActivity.videoView(): VideoView = viewsOf<VideoView>().first()

/** A clickable control without text (a ⋯ menu or selection mark) on the card or row of [name]. */
fun controlOf(name: String) =
    hasClickAction() and SemanticsMatcher.keyNotDefined(SemanticsProperties.Text) and hasAnyAncestor(hasText(name))

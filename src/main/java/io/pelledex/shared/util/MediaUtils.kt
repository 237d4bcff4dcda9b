/*
 * Reads the device's shared video, image and audio collections into FileItem lists with a row
 * count and total byte size, deletes media items, and copies a local file into the shared gallery.
 * The three public scans move to Dispatchers.IO and share one private query routine that builds
 * every item. Deletion has two version paths: before Android 11 rows are deleted directly, and
 * from Android 11 on the caller gets an IntentSender that must be launched for the user to
 * confirm. The context comes lazily from the injected holder and is used by every operation.
 */
package io.pelledex.shared.util

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.IntentSender
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.provider.MediaStore.Video.Media
import holder.AppActivityHolder
import io.pelledex.shared.ext.getFileType
import io.pelledex.shared.model.FileItem
import io.pelledex.shared.model.FileScanResult
import io.pelledex.shared.model.FileType
import java.io.File
import java.io.IOException
import kotlin.time.Instant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import util.instantToLocalDateTime

class MediaUtils: KoinComponent {
    private val contextWrapper: AppActivityHolder by inject()
    /**
     * Resolved on first access rather than at construction, so the holder must already hold a
     * context when any method here first runs, or the non-null assertion throws.
     */
    private val context: Context by lazy { contextWrapper.context!! }

    /**
     * Rows come back newest first because of the DATE_MODIFIED DESC sort. A null cursor gives an
     * empty result, and any exception, including one from the column lookups, gives an empty list
     * with count 0 and size 0.
     */
    private fun scan(uri: Uri, mimeTypeFilter: String) : FileScanResult {
        return try {
            // Only the video collection is queried for its duration column
            val projection = arrayOf(
                Media._ID,
                Media.DISPLAY_NAME,
                Media.SIZE,
                Media.MIME_TYPE,
                Media.DATE_MODIFIED,
                if (uri == Media.EXTERNAL_CONTENT_URI) Media.DURATION else Media.SIZE
            )
            val fileList = mutableListOf<FileItem>()
            var totalSize = 0L
            val cursor = context.contentResolver.query(
                uri,
                projection,
                null,
                null,
                "${Media.DATE_MODIFIED} DESC"
            )
            cursor?.use {
                val idColumn = it.getColumnIndexOrThrow(Media._ID)
                val nameColumn = it.getColumnIndexOrThrow(Media.DISPLAY_NAME)
                val sizeColumn = it.getColumnIndexOrThrow(Media.SIZE)
                val mimeTypeColumn = it.getColumnIndexOrThrow(Media.MIME_TYPE)
                val dateModifiedColumn = it.getColumnIndexOrThrow(Media.DATE_MODIFIED)
                // getColumnIndex returns -1 when the column is absent, which makes every duration
                // below fall back to 0.
                val durationColumn = if (uri == Media.EXTERNAL_CONTENT_URI) {
                    it.getColumnIndex(Media.DURATION)
                } else -1
                while (it.moveToNext()) {
                    val id = it.getLong(idColumn)
                    val size = it.getLong(sizeColumn)
                    val mediaItemUri = ContentUris.withAppendedId(uri, id)
                    // The total counts every row, whatever its type; rows of 1000 and 2500 bytes
                    // give 3500.
                    totalSize += size

                    val mimeType = it.getString(mimeTypeColumn) ?: ""

                    val displayName = it.getString(nameColumn) ?: ""
                    // The MIME type decides the type unless it is blank or maps to OTHER, in which
                    // case the extension is used instead. A blank-typed row named clip.mp4 is
                    // typed from "mp4"; a name without a dot passes the whole name, since
                    // substringAfterLast then returns the full string.
                    val fileType = if (mimeType.isBlank() || mimeType.getFileType() == FileType.OTHER)
                        displayName.substringAfterLast('.').getFileType() else mimeType.getFileType()
                    val duration = if (durationColumn >= 0 && fileType == FileType.VIDEO) {
                        it.getLong(durationColumn)
                    } else 0L
                    fileList.add(
                        FileItem(
                            id = id,
                            uri = mediaItemUri.toString(),
                            name = displayName,
                            sizeBytes = size,
                            mimeType = mimeType,
                            dateModified =  Instant.fromEpochSeconds(it.getLong(dateModifiedColumn)).instantToLocalDateTime(),
                            type = fileType,
                            duration = duration
                        )
                    )
                }
            }
            // The count is always the list size, as nothing is filtered out while reading.
            FileScanResult(fileList, fileList.size, totalSize)
        } catch (e: Exception) {
            e.printStackTrace()
            FileScanResult(emptyList(), 0, 0L)
        }
    }

    suspend fun scanVideos(): FileScanResult = withContext(Dispatchers.IO){
        val uri = Media.EXTERNAL_CONTENT_URI
        scan(uri,"video/*")
    }

    suspend fun scanImages(): FileScanResult = withContext(Dispatchers.IO){
        val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        scan(uri,"image/*")
    }

    /**
     * Like the other scans, this switches to Dispatchers.IO, so the query does not run on the
     * caller's dispatcher.
     */
    suspend fun scanAudio(): FileScanResult = withContext(Dispatchers.IO) {
        val uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
        scan(uri,"audio/*")
    }

    suspend fun deleteMediaItems(items: List<FileItem>): Boolean = withContext(Dispatchers.IO) {
        // From Android 11 on, deletion is requested through getDeleteIntentSender()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return@withContext false
        } else {
            // The fold still tries every item after a failure, so one bad URI does not stop the
            // rest. The result is true only if each delete removed at least one row; an empty list
            // gives true.
            items.fold(true) { acc, item ->
                val deleted = context.contentResolver.delete(Uri.parse(item.uri), null, null) > 0
                return@fold acc && deleted
            }
        }
    }

    suspend fun getDeleteIntentSender(items: List<FileItem>): IntentSender? = withContext(Dispatchers.IO) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Nothing is deleted here; the system removes the items only after the caller launches
            // this sender and the user approves.
            return@withContext MediaStore.createDeleteRequest(
                context.contentResolver,
                items.map { Uri.parse(it.uri) }
            ).intentSender
        }
        return@withContext null
    }

    /**
     * Inserts a new MediaStore row, then streams the source file's bytes into it. Returns false
     * when the source file is missing, when the insert returns null, or on any exception.
     */
    suspend fun restoreToGallery(filePath: String, fileName: String, fileType: FileType): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                val sourceFile = File(filePath)
                if (!sourceFile.exists()) return@withContext false

                val values = ContentValues().apply {
                    put(Media.DISPLAY_NAME, fileName)
                    put(Media.DATE_ADDED, System.currentTimeMillis() / 1000)

                    // Only VIDEO goes to the video collection as video/mp4; every other type is
                    // written as image/jpeg into the images collection.
                    if (fileType == FileType.VIDEO) {
                        put(Media.MIME_TYPE, "video/mp4")
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_MOVIES)
                        }
                    } else {
                        put(Media.MIME_TYPE, "image/jpeg")
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                        }
                    }

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // A pending row is hidden from other apps while its bytes are still being
                        // written; it is cleared after the copy succeeds.
                        put(Media.IS_PENDING, 1)
                    }
                }

                val collection = if (fileType == FileType.VIDEO) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
                    } else {
                        Media.EXTERNAL_CONTENT_URI
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
                    } else {
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    }
                }

                // From Android 10 on the row is placed under the primary external volume's Movies
                // or Pictures directory set through RELATIVE_PATH.
                val targetUri = context.contentResolver.insert(collection, values) ?: return@withContext false
                try {
                    val output = context.contentResolver.openOutputStream(targetUri)
                        ?: throw IOException("No output stream for $targetUri")
                    output.use { out ->
                        sourceFile.inputStream().use { input ->
                            input.copyTo(out)
                        }
                    }
                } catch (e: Exception) {
                    // Removes the half-written row so no empty entry stays in the gallery, then
                    // rethrows so the outer catch logs it and returns false.
                    context.contentResolver.delete(targetUri, null, null)
                    throw e
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    values.clear()
                    // Clearing values first means only IS_PENDING is updated, leaving the name and
                    // MIME type set at insert unchanged.
                    values.put(Media.IS_PENDING, 0)
                    context.contentResolver.update(targetUri, values, null, null)
                }

                true
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }
    }

}

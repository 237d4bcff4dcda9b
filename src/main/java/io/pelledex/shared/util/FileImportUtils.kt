/*
 * Copies content URIs into the app's private files directory, putting videos under "video", images
 * under "photo" and all other types under "other". The Android Context is read from the injected
 * AppActivityHolder on every access, so the holder's context must be set before any method runs.
 * importFiles runs on the IO dispatcher, picks a free target name through resolveConflict, copies
 * each stream and returns counts plus one updated item per input. getPhotoDir and getVideoDir
 * create and return the same folders that importFiles writes to.
 */
package io.pelledex.shared.util

import android.content.Context
import android.net.Uri
import holder.AppActivityHolder
import io.pelledex.shared.model.FileItem
import io.pelledex.shared.model.FileType
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class FileImportUtils : KoinComponent {
    private val contextWrapper: AppActivityHolder by inject<AppActivityHolder>()

    /**
     * Throws NullPointerException through the non-null assertion whenever the holder's context is
     * null.
     */
    private val context: Context
        get() = contextWrapper.context!!

    /**
     * Creates the folder on the first call if it is missing.
     */
    fun getPhotoDir(): String {
        val photoDir = File(context.filesDir, "photo")
        if (!photoDir.exists()) {
            photoDir.mkdirs()
        }
        return photoDir.absolutePath
    }

    fun getVideoDir(): String {
        val videoDir = File(context.filesDir, "video")
        if (!videoDir.exists()) {
            videoDir.mkdirs()
        }
        return videoDir.absolutePath
    }

    // Copies each item into app-private storage, sorted into folders by type.
    suspend fun importFiles(
        fileItems: List<FileItem>,
        onProgress: (FileImportProgress) -> Unit = {}
    ): FileImportResult = withContext(Dispatchers.IO) {
        var successCount = 0
        var failCount = 0
        val updatedItems = mutableListOf<FileItem>()
        val total = fileItems.size

        fileItems.forEachIndexed { index, fileItem ->
            onProgress(FileImportProgress(index, total, fileItem.name))
            try {
                val targetDir = when (fileItem.type) {
                    FileType.VIDEO -> File(context.filesDir, "video")
                    FileType.IMAGE -> File(context.filesDir, "photo")
                    else -> File(context.filesDir, "other")
                }
                // Checked for every item, so a folder that is removed mid-run is created again.
                if (!targetDir.exists()) targetDir.mkdirs()

                val targetFile = resolveConflict(targetDir, fileItem.name)

                // A null stream becomes an exception, so the catch below counts it as a failure.
                context.contentResolver.openInputStream(Uri.parse(fileItem.uri))?.use { input ->
                    FileOutputStream(targetFile).use { output ->
                        input.copyTo(output, bufferSize = 8192)
                    }
                } ?: throw IllegalStateException("No input stream for ${fileItem.uri}")

                updatedItems.add(
                    fileItem.copy(
                        isImported = true,
                        localPath = targetFile.absolutePath
                    )
                )
                successCount++
            } catch (e: Exception) {
                // Failed items stay in the result, so updatedItems keeps the input's order and
                // size.
                updatedItems.add(fileItem.copy(isImported = false, localPath = null))
                failCount++
            }
        }
        onProgress(FileImportProgress(total, total))
        FileImportResult(successCount, failCount, updatedItems)
    }

    // Returns a file in dir that does not exist yet, appending _1, _2, ... before the extension on clashes.
    private fun resolveConflict(dir: File, name: String): File {
        // Drops any directory part, e.g. "a/b/c.jpg" becomes "c.jpg".
        val fileName = File(name).name
        if (fileName.isEmpty() || fileName == "." || fileName == "..") {
            throw IllegalArgumentException("Invalid file name: $name")
        }
        val initial = File(dir, fileName)
        // Rejects names whose canonical path falls outside dir.
        if (initial.canonicalFile.parentFile != dir.canonicalFile) {
            throw IllegalArgumentException("Invalid file name: $name")
        }
        if (!initial.exists()) return initial

        // The first dot splits the name: "clip.tar.gz" gives "clip" and ".tar.gz", so a clash
        // yields "clip_1.tar.gz".
        val dotIndex = fileName.indexOf('.')
        val baseName = if (dotIndex >= 0) fileName.substring(0, dotIndex) else fileName
        val extension = if (dotIndex >= 0) fileName.substring(dotIndex) else ""

        var counter = 1
        while (true) {
            val newFile = File(dir, "${baseName}_$counter$extension")
            if (!newFile.exists()) return newFile
            counter++
        }
    }
}

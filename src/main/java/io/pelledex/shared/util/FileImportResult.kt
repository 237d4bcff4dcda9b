/*
 * Summarises a finished import as success and failure counts plus the resulting file items.
 */
package io.pelledex.shared.util

import io.pelledex.shared.model.FileItem

data class FileImportResult(
    val successCount: Int,
    val failCount: Int,
    val fileItems: List<FileItem>
)

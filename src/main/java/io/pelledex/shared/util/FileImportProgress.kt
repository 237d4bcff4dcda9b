/*
 * Holds import progress; percent is the completed fraction, for example 3 of 4 gives 0.75, or 0
 * when total is zero.
 */
package io.pelledex.shared.util

data class FileImportProgress(
    val current: Int,
    val total: Int,
    val currentFileName: String = ""
) {
    val percent: Float
        get() = if (total == 0) 0f else current.toFloat() / total.toFloat()
}

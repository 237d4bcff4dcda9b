package io.pelledex.shared.ext

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

/** Copies [content] to the clipboard and shows [showToast] as a toast. */
fun Context.copyToClipboard(content: String, showToast: String) {
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboard.setPrimaryClip(ClipData.newPlainText(null, content))
    app.util.showToast(showToast)
}

/*
 * Mirrors each received page title into titleState, and writes an empty string when the title is
 * null.
 */
package app.ui

import android.webkit.WebView
import androidx.compose.runtime.MutableState
import m3.a_2

class WebTitleClient(
    val titleState: MutableState<String>
) : a_2() {
    override fun onReceivedTitle(view: WebView, title: String?) {
        super.onReceivedTitle(view, title)
        titleState.value = title.orEmpty()
    }
}

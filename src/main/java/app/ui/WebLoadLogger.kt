/*
 * Logs every page-load start at debug level with its possibly null URL, after the inherited
 * onPageStarted runs.
 */
package app.ui

import android.graphics.Bitmap
import android.util.Log
import android.webkit.WebView
import m3.b_2

class WebLoadLogger : b_2() {
    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        Log.d("Accompanist WebView", "Page started loading for $url")
    }
}

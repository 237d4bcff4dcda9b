package webview

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

/**
 * A full-screen web page; links open in the same view.
 */
@Composable
fun WebViewScreen(url: String) {
    AndroidView(
        factory = { context -> WebView(context).apply { webViewClient = WebViewClient(); loadUrl(url) } },
        modifier = Modifier.fillMaxSize(),
    )
}

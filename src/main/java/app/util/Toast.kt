package app.util

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import appcontext.AppCompanionHolder

/**
 * Shows [message] as a short toast on the main thread; a null message shows nothing.
 */
fun showToast(message: String?) {
    if (message == null) return
    Handler(Looper.getMainLooper()).post {
        Toast.makeText(AppCompanionHolder.context, message, Toast.LENGTH_SHORT).show()
    }
}

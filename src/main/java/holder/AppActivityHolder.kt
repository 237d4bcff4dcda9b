package holder

import android.app.Activity
import android.content.Context
import androidx.navigation.NavHostController
import java.lang.ref.SoftReference

/**
 * Holds the application context for the shared code, and the running activity and its
 * NavController once MainActivity has set them.
 */
class AppActivityHolder(val context: Context?) {
    var activityRef: SoftReference<Activity>? = null
    var navController: NavHostController? = null
}

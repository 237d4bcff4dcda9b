// Stand-in for the SDK logger that app.helpers.CommonUtils writes to (logging.Logger): writes to Logcat.
package logging;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void log(String message) {
        Log.d("Logger", message);
    }
}

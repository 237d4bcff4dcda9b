// Stand-in for the unidentified SDK helper package com.byazt that app.helpers.CommonUtils calls (Logs): writes to Logcat.
package com.byazt.log;

import android.util.Log;

public final class Logs {
    private Logs() {
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}

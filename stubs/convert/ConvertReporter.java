// Stand-in for the conversion/attribution SDK (ConvertReporter): holds the user config and the app context; nothing is sent.
package convert;

import android.content.Context;

import support.UserConfig;

public final class ConvertReporter {
    public static UserConfig userConfig;
    /** -1 until the first init. */
    public static long initTime = -1L;
    static Context context;

    private ConvertReporter() {
    }

    public static void initContext(Context appContext) {
        context = appContext.getApplicationContext();
    }
}

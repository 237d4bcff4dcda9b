// Stand-in for the conversion/attribution SDK (AppSwitchTracker): records when the app goes to the foreground and the background.
package tracker;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;

public final class AppSwitchTracker {
    public static long startTime;
    public static SharedPreferences preferences;
    private static int started;

    private AppSwitchTracker() {
    }

    public static final Application.ActivityLifecycleCallbacks lifecycleCallbacks =
            new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityStarted(Activity activity) {
                    if (started++ == 0) record("last_foreground");
                }

                @Override
                public void onActivityStopped(Activity activity) {
                    if (started > 0 && --started == 0) record("last_background");
                }

                @Override
                public void onActivityCreated(Activity activity, Bundle state) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle state) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }
            };

    private static void record(String key) {
        if (preferences != null) {
            preferences.edit().putLong(key, System.currentTimeMillis()).apply();
        }
    }
}

/*
 * Reads Android system properties. One method lazily creates an instance of the SystemProperties
 * class through reflection and caches it; the other reads the incremental build version, trying a
 * direct call before falling back to reflection.
 */
package app.device;

import android.os.SystemProperties;

import java.lang.reflect.Method;

public abstract class SystemPropsReader {

    /**
     * Volatile so that a value written inside the lock is seen by threads that read it outside the
     * lock.
     */
    public static volatile Object systemProperties = null;

    public static Object getSystemProperties() {
        if (systemProperties == null) {
            synchronized (SystemPropsReader.class) {
                if (systemProperties == null) {
                    try {
                        Class<?> cls = Class.forName("android.os.SystemProperties");
                        systemProperties = cls.newInstance();
                    } catch (Throwable throwable) {
                        // On failure the field stays null, so each later call repeats the attempt.
                        throwable.printStackTrace();
                    }
                }
            }
        }
        return systemProperties;
    }

    /**
     * Returns "" when both the direct call and reflection fail. An
     * IllegalArgumentException from the reflective path is rethrown.
     */
    public static String getIncrementalVersion() {
        String incVersion = "";
        try {
            incVersion = SystemProperties.get("ro.build.version.incremental");
        } catch (Throwable th) {
            th.printStackTrace();
            // Fall back to reflection when the hidden API is not linkable
            try {
                Class<?> cls = Class.forName("android.os.SystemProperties");
                Method getMethod = cls.getMethod("get", String.class);
                // A null receiver is passed because get is invoked as a static method.
                incVersion = (String) getMethod.invoke(null, "ro.build.version.incremental");
            } catch (IllegalArgumentException illEx) {
                throw illEx;
            } catch (Throwable ignored) {
            }
        }
        return incVersion;
    }
}

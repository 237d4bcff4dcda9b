/*
 * Static checks on the device's build: one reads an EMUI version system property through
 * reflection, and the other tests the brand and manufacturer strings.
 */
package app.device;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class DeviceBrands {

    public static final int DEFAULT_VALUE = 0;

    static {
        new AtomicBoolean(false);
    }

    public static boolean isEmui() {
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method method = cls.getDeclaredMethod("get", String.class);
            // Any non-empty value counts as true; a missing class or method, or a failed call, is
            // caught and gives false.
            String emui = (String) method.invoke(cls, "ro.build.version.emui");
            if (!TextUtils.isEmpty(emui))
                return true;
        } catch (Exception e) {
            e.getMessage();
        }
        return false;
    }

    public static boolean isHonor() {
        String brand = Build.BRAND;
        // Brand is tested first: for example, BRAND "HONOR" lowercases to "honor" and returns true
        // without MANUFACTURER being read.
        if (!TextUtils.isEmpty(brand) && brand.toLowerCase().startsWith("honor"))
            return true;
        String manufacturer = Build.MANUFACTURER;
        return (!TextUtils.isEmpty(manufacturer) && manufacturer.toLowerCase().startsWith("honor")) || "HONOR".equalsIgnoreCase(manufacturer);
    }
}

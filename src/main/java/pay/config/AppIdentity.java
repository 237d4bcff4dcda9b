/*
 * Holds a package name, version code and package key, and serialises them to a compact JSON
 * object. The keys are pn, v and pk.
 */
package pay.config;

import logging.ExceptionLogger;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppIdentity {
    public final String packageName;
    public final int versionCode;
    public final String packageKey;

    public AppIdentity(String packageName, int versionCode, String packageKey) {
        this.packageName = packageName;
        this.versionCode = versionCode;
        this.packageKey = packageKey;
    }

    /**
     * Null input gives null, and a JSONException is logged and also gives null, so callers must
     * handle null in both cases. A version code of 3 becomes "v":3.
     */
    public static JSONObject toJson(AppIdentity appIdentity) {
        if (appIdentity == null)
            return null;
        try {
            return new JSONObject()
                    .put("pn", appIdentity.packageName)
                    .put("v", appIdentity.versionCode)
                    .put("pk", appIdentity.packageKey);
        } catch (JSONException e) {
            ExceptionLogger.log(e);
            return null;
        }
    }

    /**
     * String.valueOf turns a failed serialisation into the text "null" instead of throwing.
     */
    public final String toString() {
        return String.valueOf(toJson(this));
    }
}

// Stand-in for the Gravity Engine analytics SDK (GEConfig): the engine settings, held as given.
package cn.gravity.android;

import android.content.Context;

public final class GEConfig {
    final Context context;
    final String appId;
    boolean multiProcess;
    /**
     * These identifier switches are only stored here; the real SDK reads them to choose which IDs
     * it collects.
     */
    boolean androidId;
    boolean oaid;
    boolean imei;
    boolean mac;

    private GEConfig(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    public static GEConfig getInstance(Context context, String appId) {
        return new GEConfig(context.getApplicationContext(), appId);
    }

    public void setMultiProcess(boolean value) {
        multiProcess = value;
    }

    public void enableAndroidId(boolean value) {
        androidId = value;
    }

    public void enableOAID(boolean value) {
        oaid = value;
    }

    public void enableIMEI(boolean value) {
        imei = value;
    }

    public void enableMAC(boolean value) {
        mac = value;
    }
}

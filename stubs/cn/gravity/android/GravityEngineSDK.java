// Stand-in for the Gravity Engine analytics SDK (GravityEngineSDK): keeps properties and tracked events in memory and logs them; nothing is sent.
package cn.gravity.android;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class GravityEngineSDK {
    private static final String TAG = "GravityEngineSDK";
    private final GEConfig config;
    private JSONObject superProperties = new JSONObject();
    private final List<AutoTrackEventType> autoTrack = new ArrayList<>();
    private final List<JSONObject> events = new ArrayList<>();

    public enum AutoTrackEventType {
        APP_INSTALL, APP_END, APP_CRASH, APP_VIEW_SCREEN, APP_CLICK
    }

    private GravityEngineSDK(GEConfig config) {
        this.config = config;
    }

    public static GravityEngineSDK setupAndStart(GEConfig config) {
        return new GravityEngineSDK(config);
    }

    public void setSuperProperties(JSONObject properties) {
        superProperties = properties;
    }

    public void enableAutoTrack(List<AutoTrackEventType> types, JSONObject properties) {
        // Ignores properties, which the real SDK adds to the auto-tracked events.
        autoTrack.addAll(types);
    }

    /** Answers success on the main looper once the access token is there. */
    public void initialize(String accessToken, String clientId, String name, String channel,
                           InitializeCallback callback, boolean asyncInit) {
        // Answers locally, without the server call the real SDK makes; clientId, name and
        // asyncInit are ignored.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (accessToken == null || accessToken.isEmpty()) {
                callback.onFailed("empty access token", null);
                return;
            }
            JSONObject response = new JSONObject();
            try {
                response.put("app_id", config.appId);
                response.put("channel", channel);
            } catch (JSONException ignored) {
            }
            callback.onSuccess(response, superProperties);
        });
    }

    public void trackAdShowEvent(String adUnion, String adPlacementId, String adSourceId, String adType,
                                 String adnType, float ecpm) {
        JSONObject event = new JSONObject();
        try {
            event.put("ad_union", adUnion);
            event.put("ad_placement_id", adPlacementId);
            event.put("ad_source_id", adSourceId);
            event.put("ad_type", adType);
            event.put("adn_type", adnType);
            event.put("ecpm", ecpm);
        } catch (JSONException ignored) {
        }
        // The event is only kept and logged; the real SDK reports it.
        events.add(event);
        Log.d(TAG, "ad show: " + event);
    }
}

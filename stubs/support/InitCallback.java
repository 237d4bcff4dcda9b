// Stand-in for the conversion/attribution SDK's Gravity init callback: logs the outcome of Gravity's initialize.
package support;

import android.util.Log;

import cn.gravity.android.InitializeCallback;

import org.json.JSONObject;

public final class InitCallback implements InitializeCallback {
    final int kind;

    public InitCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onSuccess(JSONObject response, JSONObject data) {
        Log.d("DataAttributionUtils", "GravityEngineSDK initialization successful: " + response);
    }

    @Override
    public void onFailed(String message, JSONObject data) {
        Log.e("DataAttributionUtils", "GravityEngineSDK initialization failed: " + message);
    }
}

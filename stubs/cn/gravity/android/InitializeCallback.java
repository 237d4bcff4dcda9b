// Stand-in for the Gravity Engine analytics SDK (InitializeCallback): the outcome of initialize.
package cn.gravity.android;

import org.json.JSONObject;

public interface InitializeCallback {
    void onSuccess(JSONObject response, JSONObject data);

    void onFailed(String message, JSONObject data);
}

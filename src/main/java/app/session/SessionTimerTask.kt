/*
 * Runs as a timer task with two modes: kind 0 reports an app launch, and any other kind records a
 * play-session switch. The play-session mode saves the session parameters to preferences and
 * optionally reports a numbered play_session event.
 */
package app.session

import app.deviceid.DeviceIdHelper

import java.util.TimerTask

import org.json.JSONException
import org.json.JSONObject

class SessionTimerTask(val kind : Int) : TimerTask() {
    override fun run() {
        when (kind) {
            0 -> DeviceIdHelper.defaultInstance.reportLaunchApp()
            else -> if (!DeviceIdHelper.enabled) {
                DeviceIdHelper.prefs?.let { prefs ->
                    val bundle = JSONObject().apply {
                        // The duration is in whole seconds from integer division, so 125400 ms
                        // elapsed is stored as 125.
                        put("duration", (System.currentTimeMillis() - DeviceIdHelper.playSessionStart) / 1000)
                        put("switch_type", 1)
                        put("session_start", DeviceIdHelper.playSessionStart)
                    }
                    prefs.edit().putString("app_switch_event_params", bundle.toString()).apply()
                }
                if (AboutScreenContentLambda.eventConsumer != null) {
                    val data = JSONObject().apply {
                        try {
                            // Post-increment reports the current counter and then advances it, so
                            // successive runs send 0, 1, 2 when the counter starts at 0.
                            put("play_session_num", DeviceIdHelper.type++)
                        } catch (_: JSONException) {}
                    }
                    AboutScreenContentLambda("play_session").apply {
                        value = null
                        params = data
                        report("Convert:PlaySession")
                    }
                }
            }
        }
    }
}

// Stand-in for the JusTalk Cloud calls (com.justalk.cloud.juscall, not served by any registry):
// no call service stands behind it, so a call ends at once with the SDK's "termed" notification.
package com.justalk.cloud.juscall;

import android.app.Application;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class MtcCallDelegate {

    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static void call(String calleeExt, String authName, String authPasswd, boolean video,
                            Map<String, String> userData) {
        if (application == null) {
            return;
        }
        JSONObject info = new JSONObject();
        try {
            info.put("MtcCallDescriptionKey", "no call service for " + calleeExt);
        } catch (JSONException e) {
            // a plain string key cannot fail
        }
        Intent intent = new Intent("MtcCallTermedNotification").putExtra("extra_info", info.toString());
        LocalBroadcastManager.getInstance(application).sendBroadcast(intent);
    }
}

// Stand-in for the Getui push SDK (com.igexin.sdk, not served by any registry): no push server is reached.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Keeps the registered intent service and hands it what a push server would send: the client id
 * once the service is registered, and transparent messages given to {@link #deliver}.
 */
public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private boolean running;
    private Class<? extends GTIntentService> intentService;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public synchronized void initialize(Context context, Class<? extends Service> pushService) {
        running = true;
        sendClientId(context);
    }

    public synchronized void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
        intentService = service;
        sendClientId(context);
    }

    public synchronized void stopService(Context context) {
        running = false;
    }

    /**
     * Delivers one transparent message to the registered intent service, as the push server does.
     *
     * @return false when push is stopped or no intent service is registered; nothing is delivered then
     */
    public synchronized boolean deliver(Context context, byte[] payload) {
        if (!running || intentService == null) {
            return false;
        }
        String id = UUID.randomUUID().toString();
        Intent intent = new Intent(context, intentService)
                .putExtra(GTIntentService.EXTRA_PAYLOAD, payload)
                .putExtra(GTIntentService.EXTRA_TASK_ID, id)
                .putExtra(GTIntentService.EXTRA_MESSAGE_ID, id);
        context.startService(intent);
        return true;
    }

    /**
     * The client id is made once per installation and kept in the stand-in's own preferences.
     */
    private void sendClientId(Context context) {
        if (!running || intentService == null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences("igexin_standin", Context.MODE_PRIVATE);
        String clientId = sp.getString("clientid", null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("clientid", clientId).apply();
        }
        context.startService(new Intent(context, intentService).putExtra(GTIntentService.EXTRA_CLIENT_ID, clientId));
    }
}

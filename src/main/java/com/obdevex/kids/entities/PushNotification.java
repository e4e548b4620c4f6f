/*
 * Holds a push type, a terminal id and the raw JSONObject payload, all public.
 */
package com.obdevex.kids.entities;

import org.json.JSONObject;

public class PushNotification {
    public String pushType;
    public String terminalid;

    public JSONObject jsonObject;
}

/*
 * Runnable that turns a pushed JSON object into a BusinessMessage built from its openurl, title,
 * content and opentype fields, and passes both the message and the raw JSON to
 * PushManager.onNewBusinessMessage. optString returns an empty string for absent keys, so missing
 * fields become empty rather than null. A null JSON object does nothing, and any exception is
 * printed and swallowed.
 */
package com.obdevex.kids.logic;

import com.obdevex.kids.entities.BusinessMessage;
import com.obdevex.kids.utils.Logger;

import org.json.JSONObject;

public class GetBusinessMessage implements Runnable {

    private final String userkey;
    private final String userid;
    private JSONObject jsonObject;
    private String openurl;
    private String title;
    private String content;
    private String opentype;

    public GetBusinessMessage(String userKey, String userId, JSONObject jsonObject) {
        this.userid = userId;
        this.userkey = userKey;
        this.jsonObject = jsonObject;
    }

    @Override
    public void run() {
        Logger.i("收到");
        // With null input no message is built and PushManager is not called.
        if (jsonObject != null) {
            try {
                openurl = jsonObject.optString("openurl");
                title = jsonObject.optString("title");
                content = jsonObject.optString("content");
                opentype = jsonObject.optString("opentype");

                BusinessMessage businessMessage = new BusinessMessage(title, content, openurl,opentype);
                Logger.i("businessMessage=" +businessMessage.toString());
                PushManager.onNewBusinessMessage(businessMessage,jsonObject);
                title = "";
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    private static long preTime = 0;
}

// Stand-in for the Youzan shop SDK (com.youzan.androidsdk, not served by any registry): the
// sign-in token the shop's SSO answers (the cookie that carries it).
package com.youzan.androidsdk;

import org.json.JSONObject;

public class YouzanToken {
    private final String cookieKey;
    private final String cookieValue;

    public YouzanToken(JSONObject json) {
        cookieKey = json.optString("cookie_key");
        cookieValue = json.optString("cookie_value");
    }

    public String getCookieKey() {
        return cookieKey;
    }

    public String getCookieValue() {
        return cookieValue;
    }
}

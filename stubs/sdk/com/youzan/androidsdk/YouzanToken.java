// Stand-in for the Youzan shop SDK (com.youzan.androidsdk, not served by any registry): the
// sign-in token the shop's SSO answers (access token and the cookie that carries it).
package com.youzan.androidsdk;

import org.json.JSONObject;

public class YouzanToken {
    private final String accessToken;
    private final String cookieKey;
    private final String cookieValue;

    public YouzanToken(JSONObject json) {
        accessToken = json.optString("access_token");
        cookieKey = json.optString("cookie_key");
        cookieValue = json.optString("cookie_value");
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getCookieKey() {
        return cookieKey;
    }

    public String getCookieValue() {
        return cookieValue;
    }
}

// Stand-in for the Youzan shop SDK (com.youzan.androidsdk, not served by any registry): the shop's
// sign-in lives in the cookie YouzanBrowser.sync() sets; logout drops the cookies.
package com.youzan.androidsdk;

import android.content.Context;
import android.webkit.CookieManager;

public class YouzanSDK {

    public static void userLogout(Context context) {
        CookieManager.getInstance().removeAllCookies(null);
    }
}

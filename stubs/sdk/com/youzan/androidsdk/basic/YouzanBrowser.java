// Stand-in for the Youzan shop SDK (com.youzan.androidsdk, not served by any registry): the shop's
// web view. sync() signs the shop pages in by setting the token's cookie; page back goes back in
// the web history.
package com.youzan.androidsdk.basic;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.youzan.androidsdk.YouzanToken;

public class YouzanBrowser extends WebView {

    public YouzanBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
    }

    public void sync(YouzanToken token) {
        String url = getUrl();
        if (url != null) {
            CookieManager.getInstance().setCookie(url, token.getCookieKey() + "=" + token.getCookieValue());
        }
        reload();
    }

    public boolean pageCanGoBack() {
        return canGoBack();
    }

    public boolean pageGoBack() {
        if (canGoBack()) {
            goBack();
            return true;
        }
        return false;
    }
}

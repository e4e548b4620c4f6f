// Stand-in for the JusTalk Cloud login (com.justalk.cloud.juslogin, not served by any registry):
// no call service stands behind it, so a login reports failure and a logout is done at once.
package com.justalk.cloud.juslogin;

import android.app.Application;

public class LoginDelegate {

    public interface Callback {
        void mtcLoginOk();

        void mtcLoginDidFail();

        void mtcLogoutOk();

        void mtcLogouted();

        void mtcAuthRequire(String name, String nonce);
    }

    private static Callback callback;

    /**
     * 1 when the SDK is set up for the app
     */
    public static int init(Application app, String appKey) {
        return app != null && appKey != null && !appKey.isEmpty() ? 1 : 0;
    }

    public static void setCallback(Callback c) {
        callback = c;
    }

    public static void login(String name, String password, String server) {
        if (callback != null) {
            callback.mtcLoginDidFail();
        }
    }

    public static void logout() {
        if (callback != null) {
            callback.mtcLogoutOk();
        }
    }
}

// Stand-in for Umeng share (com.umeng.socialize, not served by any registry): third-party sign-in is not
// available here, so getPlatformInfo reports failure through the listener (with the reason: target app
// not installed, or no vendor SDK to authorize with).
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    /** getPlatformInfo's action code. */
    public static final int ACTION_GET_PROFILE = 2;

    private final Context context;

    private UMShareAPI(Context context) {
        this.context = context.getApplicationContext();
    }

    public static UMShareAPI get(Context context) {
        return new UMShareAPI(context);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        listener.onError(platform, ACTION_GET_PROFILE,
                new UnsupportedOperationException(platform + ": sign-in is not available in this build"));
    }

    /** Whether the app behind the platform is installed. */
    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        try {
            (activity != null ? activity : context).getPackageManager().getPackageInfo(platform.getPackageName(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}

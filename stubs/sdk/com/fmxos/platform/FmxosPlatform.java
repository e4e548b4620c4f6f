// Stand-in for the Ximalaya/fmxos content platform SDK (com.fmxos.platform, not served by any registry): the outside
// content service cannot be reached, so the channel list always ends in onFailure and search opens nothing.
package com.fmxos.platform;

import android.Manifest;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.fmxos.platform.sdk.XmlyRequest;
import com.fmxos.platform.sdk.channel.IChannel;
import com.fmxos.platform.ui.skin.SkinPackage;

import java.io.IOException;

public class FmxosPlatform {

    private static final String TAG = "FmxosPlatform";

    public enum SDKMode {
        Normal
    }

    /**
     * Permissions the platform's player and cache ask for.
     */
    public static final String[] NEED_PERMISSION = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static SDKMode sdkMode = SDKMode.Normal;

    public static void setSDKMode(SDKMode mode) {
        sdkMode = mode;
    }

    public static void setSkinPackage(SkinPackage skin) {
    }

    public static void startSearchActivity(Activity activity, String hint) {
        Log.i(TAG, "search is not available: the content service is not reachable (" + hint + ")");
    }

    /**
     * The answer comes on the main thread after this returns, like a network answer.
     */
    public static XmlyRequest queryChannelList(final IChannel.ChannelListCallback callback) {
        Runnable delivery = new Runnable() {
            @Override
            public void run() {
                callback.onFailure(new IOException("content service not reachable (mode " + sdkMode + ")"));
            }
        };
        mainHandler.post(delivery);
        return new XmlyRequest(mainHandler, delivery);
    }

    public static void release() {
    }
}

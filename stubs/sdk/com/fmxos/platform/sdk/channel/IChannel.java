// Stand-in for the Ximalaya/fmxos content platform SDK (com.fmxos.platform, not served by any registry): channel types.
package com.fmxos.platform.sdk.channel;

import android.support.v4.app.Fragment;

public interface IChannel {

    /**
     * One channel page of the platform; its content is shown by the fragment.
     */
    interface ChannelPage {
        Fragment getFragment();
    }

    interface ChannelListCallback {
        void onSuccess(ChannelPage mainPage, ChannelPage[] childPages, boolean isFromCache, boolean isEqualCache);

        void onFailure(Exception e);
    }
}

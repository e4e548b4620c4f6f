// Stand-in for the ad SDK com.welnonia (not served by any registry): the ad network's manager. There is no ad network: it asks for nothing and shows nothing.
package com.welnonia.cc;

import android.content.Context;

public class AdManager {

    public void requestPermission(Context context) {
    }

    /** 退出时没有可安装的应用推荐，不显示对话框 */
    public boolean tryShowInstallDialogWhenExit(Context context, ExitDialogListener listener) {
        return false;
    }
}

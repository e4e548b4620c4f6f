package com.obdevex.kids.ui.toutiao;

import com.bytedance.sdk.openadsdk.TTAdManager;

/**
 * 头条广告 TTAdManager 的唯一实例
 */
public class TTAdManagerHolder {

    private static TTAdManager sManager;

    public static synchronized TTAdManager get() {
        if (sManager == null) {
            sManager = new TTAdManager();
        }
        return sManager;
    }
}

// Stand-in for Umeng share (com.umeng.socialize, not served by any registry): a share thumbnail from a drawable.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final int resId;

    public UMImage(Context context, int resId) {
        this.resId = resId;
    }
}

// Stand-in for Umeng share (com.umeng.socialize, not served by any registry): a share thumbnail from a drawable.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public UMImage(Context context, int resId) {
    }
}

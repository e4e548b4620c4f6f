// Stand-in for the JiaoZi video player repackaged under com.github.jz (no registry serves it): the
// activity of a view's context, and its screen orientation.
package com.github.jz;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class f {

    public static Activity b(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static void a(Context context, int orientation) {
        Activity activity = b(context);
        if (activity != null) {
            activity.setRequestedOrientation(orientation);
        }
    }
}

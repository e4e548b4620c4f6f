package com.obdevex.kids.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示
 */
public class PromptUtil {

    public static void toast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void toast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}

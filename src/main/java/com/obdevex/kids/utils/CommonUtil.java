package com.obdevex.kids.utils;

import android.text.TextUtils;

/**
 * 孩子和手表的关系
 */
public class CommonUtil {

    /** 孩子还没有跟手表建立关系 */
    public static final int NO_WATCH = 0;

    /**
     * 终端ID和孩子ID都有，说明孩子已经绑定了这块手表，返回 1；否则 NO_WATCH
     */
    public static int checkWatchTerminal(String terminalid, String childrenid) {
        if (TextUtils.isEmpty(terminalid) || TextUtils.isEmpty(childrenid)) {
            return NO_WATCH;
        }
        return 1;
    }
}

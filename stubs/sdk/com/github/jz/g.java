// Stand-in for the JiaoZi video player repackaged under com.github.jz (no registry serves it): the view
// that plays (a) and its full-screen copy (b), which takes over while it is there.
package com.github.jz;

public class g {

    public static Jzvd a;
    public static Jzvd b;

    public static Jzvd a() {
        return b != null ? b : a;
    }
}

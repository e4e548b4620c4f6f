// Stand-in for the JiaoZi video player repackaged under com.github.jz (no registry serves it): the view
// that plays in its list.
package com.github.jz;

public class VideoPlayerManager {

    public static Jzvd getCurrentView() {
        return g.a;
    }
}

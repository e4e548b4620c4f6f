/*
 * Holds only nested int codes for a song's source, with no state.
 */
package com.obdevex.kids.view.videoplayer;

public class Music {
    public interface Type {
        int LOCAL = 0;// 本地歌曲
        int ONLINE = 1;// 在线歌曲
    }
}

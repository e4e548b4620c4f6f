/*
 * Callback contract through which a player reports track changes, start, pause, stop, buffering
 * and progress positions.
 */
package com.obdevex.kids.view.videoplayer;

public interface OnPlayerEventListener {
    /**
     * 切歌
     */
    void onChange(AlbumProgramItemBean music);
    /**
     * 播放
     */
    void onPlayerStart();
    /**
     * 暂停
     */
    void onPlayerPause();
    /**
     * 停止
     */
    void onPlayerStop();
    /**
     * 缓冲中
     */
    void onBufferingUpdate(int pos);
    /**
     * 进度加载中
     */
    void onPublish(int pos);

}

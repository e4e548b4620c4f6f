/*
 * Plays audio clips through one MediaPlayer and reports through MessageEventHandler when playback
 * ends, whether by finishing, an error, a stop call or a failure to start. A file path is prepared
 * asynchronously and started in onPrepared, which also posts onMediaPlayerPrepared; an asset is
 * prepared and started synchronously inside play. The constructor creates the player. After
 * release() the field is null, so both play methods and stop do nothing until a new instance is
 * made.
 */
package com.obdevex.kids.logic;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;

import com.obdevex.kids.utils.FileUtil;
import com.obdevex.kids.utils.Logger;
import com.obdevex.kids.utils.PromptUtil;

public class AudioService implements MediaPlayer.OnErrorListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener {

    /**
     * Null after release(); each public method checks this before touching the player.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * Only used to show a toast when a file path cannot be played; may stay null.
     */
    private Context mContext;

    public AudioService() {
        initMediaPlayer();
    }

    /**
     * Releasing first keeps a previous player from being left open. Registering this object as
     * listener routes every player callback back into this class.
     */
    private void initMediaPlayer() {
        release();
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnErrorListener(this);
    }

    public void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.setOnCompletionListener(null);
            mMediaPlayer.setOnErrorListener(null);
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    public void play(String filepath) {
        if (mMediaPlayer == null) {
            return;
        }
        try {
            // reset() returns the player to the idle state, so setDataSource is accepted even
            // while an earlier clip is playing or prepared.
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(filepath);
            Logger.i("filepath=" +filepath);
            // Preparation finishes later on the player's callback, so this method returns before
            // sound starts; onPrepared does the start.
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            // The toast appears only when a context was set and the file is missing. Completion is
            // reported in every failure case, so code waiting for the end of playback is not left
            // waiting.
            if (mContext != null && !FileUtil.isExists(filepath)) {
                PromptUtil.toast(mContext,"音频文件不存在!");
            }
            MessageEventHandler.onPlayCompletion();
        }
    }

    public void play(AssetManager assetManager, String name) {
        if (mMediaPlayer == null) {
            return;
        }
        try {
            mMediaPlayer.reset();
            AssetFileDescriptor afd = assetManager.openFd(name);
            mMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            // The player does not need the descriptor after setDataSource returns, so it is closed
            // before prepare.
            afd.close();
            mMediaPlayer.prepare();
            mMediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
            MessageEventHandler.onPlayCompletion();
        }
    }

    public void stop() {
        // Stopping and reporting completion happen only while playing; calling stop when paused or
        // idle does nothing.
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
            MessageEventHandler.onPlayCompletion();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        MessageEventHandler.onPlayCompletion();
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        MessageEventHandler.onPlayCompletion();
    }

    public void setContext(Context context) {
        mContext = context;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mMediaPlayer.start();
        MessageEventHandler.onMediaPlayerPrepared();
    }
}

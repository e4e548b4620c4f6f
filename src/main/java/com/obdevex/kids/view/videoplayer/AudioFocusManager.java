/*
 * Requests music-stream audio focus and reacts to focus changes by pausing, resuming or lowering
 * the volume of the shared AudioPlayer singleton. requestAudioFocus registers this object as the
 * listener, and abandonAudioFocus releases it; between the two calls, onAudioFocusChange drives
 * playback. A flag records whether a focus loss paused playback, so that a later gain resumes it.
 */
package com.obdevex.kids.view.videoplayer;

import android.content.Context;
import android.media.AudioManager;
import android.util.Log;

/**
 * 音频焦点监听，避免与其他音乐App同时播放
 */
public class AudioFocusManager implements AudioManager.OnAudioFocusChangeListener {
    private static final String TAG="AudioFocusManager";

    // AudioFocus机制相关的变量
    private boolean isPausedByFocusLossTransient;
    private AudioManager audioManager;

    public AudioFocusManager(Context context) {
        audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * 获得焦点
     */
    public boolean requestAudioFocus() {
        // Returns true only when the system answers AUDIOFOCUS_REQUEST_GRANTED; any other result
        // gives false.
        return audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    /**
     * 失去焦点，取消焦点监听
     */
    public void abandonAudioFocus() {
        audioManager.abandonAudioFocus(this);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch(focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:// 如果焦点丢失后重新获得焦点
                if (isPausedByFocusLossTransient)
                    AudioPlayer.getInstance().resume();
                // Restores full volume on every gain, undoing the 0.5 duck set in the last case.
                AudioPlayer.getInstance().getMediaPlayer().setVolume(1.0f, 1.0f); // 将音量放回
                isPausedByFocusLossTransient = false;
                Log.d(TAG, "重新获得焦点");
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:// 短暂性丢失焦点，如来电
                AudioPlayer.getInstance().pause();
                isPausedByFocusLossTransient = true;
                Log.d(TAG, "短暂丢失焦点，如来电");
                break;
            case AudioManager.AUDIOFOCUS_LOSS:// 永久丢失焦点，如被其他播放器抢占
                AudioPlayer.getInstance().pause();
                // Set on permanent loss as well, so a later gain resumes playback in both loss
                // cases.
                isPausedByFocusLossTransient = true;
                Log.d(TAG, "永久丢失焦点，如被其他播放器抢占");
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:// 短暂性丢失焦点并作降音处理
                AudioPlayer.getInstance().getMediaPlayer().setVolume(0.5f, 0.5f);
                Log.d(TAG, "瞬间丢失焦点，如通知");
                break;
        }
    }

}

package com.obdevex.kids.view.videoplayer;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.obdevex.kids.components.MyApplication;
import com.obdevex.kids.utils.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局音频播放器：一个播放队列和当前位置，播完自动下一首；
 * 状态变化（切歌、播放、暂停、停止、缓冲、进度）通知给 OnPlayerEventListener
 */
public class AudioPlayer {
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PLAYING = 2;
    private static final int STATE_PAUSE = 3;
    private static final int STATE_PREPARING_PAUSE = 4;
    private static final long TIME_UPDATE = 1000L;

    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AlbumProgramItemBean> queue = new ArrayList<>();
    private final List<OnPlayerEventListener> listeners = new ArrayList<>();
    private AudioFocusManager audioFocusManager;
    private int index = -1;
    private int state = STATE_IDLE;

    private static class SingletonHolder {
        private static final AudioPlayer INSTANCE = new AudioPlayer();
    }

    public static AudioPlayer getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private AudioPlayer() {
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (state == STATE_PREPARING) {
                    startPlayer();
                } else if (state == STATE_PREPARING_PAUSE) {
                    state = STATE_PAUSE;
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                next();
            }
        });
        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                for (OnPlayerEventListener listener : new ArrayList<>(listeners)) {
                    listener.onBufferingUpdate(percent);
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Logger.i("AudioPlayer error " + what + "/" + extra);
                stop();
                return true;
            }
        });
    }

    public void addOnPlayEventListener(OnPlayerEventListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeOnPlayEventListener(OnPlayerEventListener listener) {
        listeners.remove(listener);
    }

    /**
     * 换成新的播放队列，从 index 开始播放
     */
    public void setQueueAndIndex(List<AlbumProgramItemBean> list, int index) {
        queue.clear();
        if (list != null) {
            queue.addAll(list);
        }
        play(index);
    }

    private void play(int position) {
        if (queue.isEmpty()) {
            return;
        }
        if (position < 0 || position >= queue.size()) {
            position = 0;
        }
        index = position;
        AlbumProgramItemBean music = queue.get(index);
        for (OnPlayerEventListener listener : new ArrayList<>(listeners)) {
            listener.onChange(music);
        }
        try {
            mediaPlayer.reset();
            if (TextUtils.isEmpty(music.url)) {
                throw new IllegalArgumentException("no url for " + music.title);
            }
            mediaPlayer.setDataSource(music.url);
            mediaPlayer.prepareAsync();
            state = STATE_PREPARING;
        } catch (Exception e) {
            Logger.i("AudioPlayer cannot play " + music.url + ": " + e);
            stop();
        }
    }

    private void next() {
        if (index + 1 < queue.size()) {
            play(index + 1);
        } else {
            stop();
        }
    }

    private void startPlayer() {
        if (audioFocusManager == null) {
            audioFocusManager = new AudioFocusManager(MyApplication.getInstance());
        }
        audioFocusManager.requestAudioFocus();
        mediaPlayer.start();
        state = STATE_PLAYING;
        handler.removeCallbacks(publishRunnable);
        handler.post(publishRunnable);
        for (OnPlayerEventListener listener : new ArrayList<>(listeners)) {
            listener.onPlayerStart();
        }
    }

    public void pause() {
        if (state == STATE_PREPARING) {
            state = STATE_PREPARING_PAUSE;
            for (OnPlayerEventListener listener : new ArrayList<>(listeners)) {
                listener.onPlayerPause();
            }
            return;
        }
        if (state != STATE_PLAYING) {
            return;
        }
        mediaPlayer.pause();
        state = STATE_PAUSE;
        handler.removeCallbacks(publishRunnable);
        for (OnPlayerEventListener listener : new ArrayList<>(listeners)) {
            listener.onPlayerPause();
        }
    }

    public void resume() {
        if (state == STATE_PAUSE) {
            startPlayer();
        } else if (state == STATE_PREPARING_PAUSE) {
            state = STATE_PREPARING;
        }
    }

    public void stop() {
        if (state == STATE_IDLE) {
            return;
        }
        mediaPlayer.reset();
        state = STATE_IDLE;
        handler.removeCallbacks(publishRunnable);
        if (audioFocusManager != null) {
            audioFocusManager.abandonAudioFocus();
        }
        for (OnPlayerEventListener listener : new ArrayList<>(listeners)) {
            listener.onPlayerStop();
        }
    }

    /**
     * 当前播放的条目换成带封面等信息的同一条目
     */
    public void updataNowPlaying(AlbumProgramItemBean music) {
        if (index >= 0 && index < queue.size() && queue.get(index).equals(music)) {
            queue.set(index, music);
        }
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    private final Runnable publishRunnable = new Runnable() {
        @Override
        public void run() {
            if (state == STATE_PLAYING) {
                for (OnPlayerEventListener listener : new ArrayList<>(listeners)) {
                    listener.onPublish(mediaPlayer.getCurrentPosition());
                }
                handler.postDelayed(this, TIME_UPDATE);
            }
        }
    };
}

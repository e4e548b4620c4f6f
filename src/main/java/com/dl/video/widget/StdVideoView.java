/*
 * Wraps the JzvdStd player base class to attach a channel and a video to a player view, pass its
 * state changes to an optional StateChangeListener and send analytics through Tracker. Most
 * lifecycle overrides call the superclass first, then log the video's message id and report p to
 * the listener. Playback events, the continue action of the data-network dialog and debounced
 * seek-bar moves each build a parameter map from the channel and video and send it with a label
 * chosen by the page type from setType. Both tracking helpers return early on a null video, so
 * setVideoInfo must run before anything is tracked, and m() copies that info into a new
 * full-screen instance of the same class.
 */
package com.dl.video.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.cc.core.R;
import com.cc.core.StringDecoder;
import com.dl.video.base.tracker.Tracker;
import com.dl.video.base.utils.Logger2;
import com.dl.video.base.utils.TimeUtils;
import com.dl.video.data.bean.VideoBean;
import com.dl.video.data.bean.VideoChannelBean;
import com.github.jz.JzvdStd;
import com.github.jz.c;
import com.github.jz.f;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * 自定义的视频播放控件
 */

public class StdVideoView extends JzvdStd {
    private static final String logTag = StringDecoder.decode("");
    public static final String typeLive = StringDecoder.decode("");
    public static final String defaultSource = StringDecoder.decode("");

    private WifiDialogListener wifiDialogListener;
    private StateChangeListener stateListener;

    /**
     * Page type from setType; compared with typeLive to decide which of the two labels each
     * tracking helper sends.
     */
    private String type;
    private VideoChannelBean channel;
    private VideoBean video;
    private int position;
    /**
     * Last seek progress reported by trackProgress, starting at 0; each report compares the new
     * value with it and then overwrites it.
     */
    private int progress = 0;
    /**
     * Debounces seek reports; the no-argument Handler constructor binds it to the looper of the
     * thread that constructs the view, and onProgressChanged removes any pending message before
     * posting a new one.
     */
    private Handler seekHandler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:// seek后上报进度
                    int progress = (int) msg.obj;
                    // Reports the position the user settled on, then sends a second tracking event
                    // for the same video.
                    trackProgress(StdVideoView.this, channel, video,
                            StringDecoder.decode("")
                            , StringDecoder.decode(""
                    ), progress);
                    trackEvent(channel, video, "",
                            StringDecoder.decode(""));
                    break;
            }
        }
    };

    public StdVideoView(Context context) {
        super(context);
    }

    public StdVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void a() {
        // Calls the superclass first, then logs the current video's message id when one is set and
        // reports p to the state listener.
        super.a();
        if (video != null) {
            Logger2.debug(logTag, StringDecoder.decode("")
                    + video.getMessageId());
        }
        if (stateListener != null) {
            stateListener.onStateChanged(p);
        }
    }

    @Override
    public final void l() {
        // Hiding s and the continue callback happen only when a listener is set, but both tracking
        // events below are sent either way.
        if (wifiDialogListener != null) {
            s.setVisibility(GONE);
            wifiDialogListener.onContinue();
        }
        trackEvent(channel, video, StringDecoder.decode(""),
                StringDecoder.decode(""));
        trackEvent(channel, video, StringDecoder.decode(""),
                "");
    }

    @Override
    public final void a(int event) {
        // After the superclass handles the event code, logs it and sends tracking for codes 0, 3
        // and 7 (two events each) and for 4 and 1 (one each); any other code is only logged.
        super.a(event);
        Logger2.debug(logTag, StringDecoder.decode("") +
                event);
        switch (event) {
            case 0:
                trackEvent(channel, video, StringDecoder.decode(""),
                        "");
                trackEvent(channel, video, StringDecoder.decode(""),
                        StringDecoder.decode(""));
                break;
            case 3:
                trackEvent(channel, video, StringDecoder.decode(""),
                        StringDecoder.decode(""));
                trackEvent(channel, video, StringDecoder.decode(""),
                        StringDecoder.decode(""));
                break;
            case 7:
                trackEvent(channel, video, StringDecoder.decode(""),
                        StringDecoder.decode(""));
                trackEvent(channel, video, StringDecoder.decode(""),
                        StringDecoder.decode(""));
                break;
            case 4:
                trackEvent(channel, video, StringDecoder.decode(""),
                        StringDecoder.decode(""));
                break;
            case 1:
                trackEvent(channel, video, StringDecoder.decode(""),
                        StringDecoder.decode(""));
                break;
        }
    }

    @Override
    public final void a(int loadPercent, long position, long duration) {
        super.a(loadPercent, position, duration);
    }

    @Override
    public final void b() {
        // Unlike the neighbouring overrides, this one only logs and does not notify the state
        // listener.
        super.b();
        if (video != null) {
            Logger2.debug(logTag, StringDecoder.decode("")
                    + video.getMessageId());
        }
    }

    @Override
    public final void c() {
        super.c();
        if (video != null) {
            Logger2.debug(logTag, StringDecoder.decode("")
                    + video.getMessageId());
        }
        if (stateListener != null) {
            stateListener.onStateChanged(p);
        }
    }

    @Override
    public final void d() {
        super.d();
        if (video != null) {
            Logger2.debug(logTag, StringDecoder.decode("")
                    + video.getMessageId());
        }
        if (stateListener != null) {
            stateListener.onStateChanged(p);
        }
    }

    @Override
    public final void e() {
        super.e();
        if (video != null) {
            Logger2.debug(logTag, StringDecoder.decode("")
                    + video.getMessageId());
        }
        if (stateListener != null) {
            stateListener.onStateChanged(p);
        }
    }

    @Override
    public final void f() {
        super.f();
        if (video != null) {
            Logger2.debug(logTag, StringDecoder.decode("")
                    + video.getMessageId());
        }
        if (stateListener != null) {
            stateListener.onStateChanged(p);
        }
    }

    @Override
    public final void g() {
        super.g();
        if (video != null) {
            Logger2.debug(logTag, StringDecoder.decode("")
                    + video.getMessageId());
        }
        if (stateListener != null) {
            stateListener.onStateChanged(p);
        }
    }

    @Override
    public final void h() {
        super.h();
        if (video != null) {
            Logger2.debug(logTag, StringDecoder.decode("")
                    + video.getMessageId());
        }
        if (stateListener != null) {
            stateListener.onStateChanged(p);
        }
    }

    /**
     * 配置视频播放器信息
     */
    public final void setVideoInfo(VideoChannelBean channel, VideoBean video, int position) {
        // Stores the references as given; they feed every tracking call and are handed on to the
        // full-screen copy built in m().
        this.channel = channel;
        this.video = video;
        this.position = position;
    }

    /**
     * 设置当前页面信息，用于数据统计
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * 打印播放信息（标题、来源）
     */
    public final void logPlayInfo() {
        // Precondition: video must already be set through setVideoInfo, because the log line reads
        // its title and origin with no null check. i is assigned through the class, so the change
        // is shared by every instance.
        q();
        StdVideoView.i = true;
        Log.i(logTag, StringDecoder.decode("") + video.getTitle() +
                StringDecoder.decode("") + video.getOrigin());
    }

    /**
     * 停止播放
     */
    public final void stopPlayback() {
        // a(4) dispatches to this class's override, so the code-4 tracking event is sent before
        // c.g() runs; d() then logs and notifies the state listener like the other overrides.
        a(4);
        c.g();
        d();
    }

    /**
     * 设置流量对话框隐藏时的回调
     */
    public void setOnShowWifiDialogLisenter(WifiDialogListener wifiDialogListener) {
        this.wifiDialogListener = wifiDialogListener;
    }

    /**
     * 设置播放状态改变的监听
     */
    public void setOnStateChangeLisenter(StateChangeListener stateChangeListener) {
        this.stateListener = stateChangeListener;
        // Reports the current p right away, so a new listener starts in sync without waiting for
        // the next change; passing null just clears it.
        if (stateListener != null) {
            stateListener.onStateChanged(p);
        }
    }

    @Override
    public final void k() {
        // 空实现，屏蔽父类行为
    }

    @Override
    public final void m() {
        // Builds the full-screen player; any earlier view carrying jz_fullscreen_id is removed
        // from the android.R.id.content container first, so repeated calls do not stack copies.
        Logger2.info(logTag, StringDecoder.decode("") + hashCode()
                + StringDecoder.decode(""));

        a(getContext());
        ViewGroup vg = (ViewGroup) f.b(getContext()).findViewById(android.R.id.content);
        View old = vg.findViewById(R.id.jz_fullscreen_id);
        if (old != null) {
            vg.removeView(old);
        }
        x.removeView(c.b);

        try {
            // Looks up the (Context) constructor on the runtime class, so a subclass gets a copy
            // of its own type; that subclass needs a public constructor with this signature, or
            // getConstructor throws.
            Constructor<StdVideoView> constructor = (Constructor<StdVideoView>)
                    StdVideoView.this.getClass().getConstructor(Context.class);
            StdVideoView jzVideo = constructor.newInstance(getContext());
            // The new instance starts without any info, so channel, video, position and type are
            // copied before it is added, keeping its tracking in line with this view.
            jzVideo.setVideoInfo(channel, video, position);
            jzVideo.setType(type);
            jzVideo.setId(R.id.jz_fullscreen_id);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            vg.addView(jzVideo, lp);

            jzVideo.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            // Carries this view's C, current state p and secondary progress of the seek bar into
            // the copy.
            jzVideo.a(C, 2);
            jzVideo.setState(p);
            jzVideo.v();
            com.github.jz.g.b = jzVideo;

            f.a(getContext(), f_3);
            h();
            jzVideo.t.setSecondaryProgress(t.getSecondaryProgress());

            jzVideo.x();
            k = System.currentTimeMillis();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags are reported. Example: moving to 30 and then to 45 within one second
        // leaves just the 45 message, handled one second after the last move.
        if (fromUser) {
            Message msg = new Message();
            msg.what = 1;
            msg.obj = progress;
            seekHandler.removeMessages(1);
            seekHandler.sendMessageDelayed(msg, 1000);
        }
    }

    @Override
    public void setState(int state) {
        super.setState(state);
        // Passes the value given to this call to the listener after the superclass has applied it.
        if (stateListener != null) {
            stateListener.onStateChanged(state);
        }
    }

    private void trackEvent(VideoChannelBean channel, VideoBean video, String state,
                            String clickScreenEvent) {
        // No video means nothing is tracked, only a warning is logged.
        if (video == null) {
            Logger2.warn(logTag, StringDecoder.decode(""));
            return;
        }
        Map<String, String> param = new HashMap<>();
        param.put(StringDecoder.decode(""),  String.valueOf(video.getCp()));
        String channelName;
        if (channel == null) {
            // A missing channel is still tracked, with an empty channel name.
            channelName = "";
        } else {
            channelName = channel.getName();
        }
        param.put(StringDecoder.decode(""), channelName);
        param.put(StringDecoder.decode(""), video.getTitle());
        param.put(StringDecoder.decode(""), video.getVideo());
        // Tags are added only when non-empty, so otherwise the key is absent from the map.
        if (!TextUtils.isEmpty(video.getTags())) {
            param.put(StringDecoder.decode(""), video.getTags());
        }
        // The state label is kept only when type equals typeLive, and a null type compares as
        // unequal; otherwise the click label replaces it. The event is sent only if the chosen
        // label is non-empty.
        if (!StdVideoView.typeLive.equals(type)) {
            state = clickScreenEvent;
        }
        if (!TextUtils.isEmpty(state)) {
            Tracker.onEvent(state, "", param);
        }
    }

    /**
     * Static, so it reaches the view's type and progress fields through the instance passed in; on
     * top of the parameters trackEvent sends, it adds the formatted total duration and the seek
     * target.
     */
    private static void trackProgress(StdVideoView jzStdVideoView, VideoChannelBean channel,
                                      VideoBean video, String state, String clickScreenEvent,
                                      int progress) {
        if (video == null) {
            Logger2.warn(logTag, StringDecoder.decode(""));
            return;
        }
        Map<String, String> param = new HashMap<>();
        param.put(StringDecoder.decode(""),  String.valueOf(video.getCp()));
        String channelName;
        if (channel == null) {
            channelName = "";
        } else {
            channelName = channel.getName();
        }
        param.put(StringDecoder.decode(""), channelName);
        param.put(StringDecoder.decode(""), TimeUtils.formatDuration(
                video.getVideoDuration()));
        // Treats progress as a percentage of the duration: duration 200 and progress 30 give
        // 200*30/100 = 60.0, cut to 60 before formatting, in the duration's unit.
        float time = (video.getVideoDuration() * progress) / 100f;
        param.put(StringDecoder.decode(""), TimeUtils.formatDuration(
                (int) time));
        param.put(StringDecoder.decode(""), video.getTitle());
        param.put(StringDecoder.decode(""), video.getVideo());
        if (!TextUtils.isEmpty(video.getTags())) {
            param.put(StringDecoder.decode(""), video.getTags());
        }
        if (!StdVideoView.typeLive.equals(jzStdVideoView.type)) {
            state = clickScreenEvent;
        }
        String progressState = "";
        // Compares against the previous report before the last statement stores the new value for
        // the next call.
        if (jzStdVideoView.progress < progress) {
            progressState = "";
        }
        progressState = StringDecoder.decode(progressState);
        if (!TextUtils.isEmpty(state)) {
            Tracker.onEvent(state, progressState, param);
        }
        jzStdVideoView.progress = progress;
    }

    /**
     * Returns the position given to setVideoInfo.
     */
    public int getPosition() {
        return position;
    }

    public VideoChannelBean getChannel() {
        return channel;
    }

    /**
     * Receives p from the lifecycle overrides and from listener registration, or the raw value
     * passed to setState.
     */
    public interface StateChangeListener {
        void onStateChanged(int state);
    }

    /**
     * Called from l() right after s is hidden.
     */
    public interface WifiDialogListener {
        void onContinue();
    }
}

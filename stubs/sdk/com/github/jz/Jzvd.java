// Stand-in for the JiaoZi video player repackaged under com.github.jz (no registry serves it): a player
// view on Android's MediaPlayer (c). p is its state, C what it plays, D its place in a list; a() to h()
// are the states it goes through, a(int) the user's actions on it. One view plays at a time (g.a).
package com.github.jz;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.SeekBar;

public class Jzvd extends FrameLayout implements SeekBar.OnSeekBarChangeListener {

    public static final int STATE_IDLE = -1;
    public static final int STATE_NORMAL = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSE = 5;
    public static final int STATE_AUTO_COMPLETE = 6;
    public static final int STATE_ERROR = 7;

    /** 用户已同意用移动网络播放 */
    public static boolean i;
    /** 上次进全屏的时间 */
    public static long k;

    public int p = STATE_IDLE;
    public Object C;
    public int D = -1;
    /** 全屏时的屏幕方向 */
    public int f_3 = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
    /** 放画面的容器 */
    public FrameLayout x;
    /** 进度条 */
    public SeekBar t;

    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (p == STATE_PLAYING && c.player != null) {
                long position = c.player.getCurrentPosition();
                long duration = c.player.getDuration();
                if (duration > 0) {
                    a((int) (position * 100 / duration), position, duration);
                }
                postDelayed(this, 500);
            }
        }
    };

    public Jzvd(Context context) {
        this(context, null);
    }

    public Jzvd(Context context, AttributeSet attrs) {
        super(context, attrs);
        x = new FrameLayout(context);
        addView(x, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        t = new SeekBar(context);
        t.setOnSeekBarChangeListener(this);
        addView(t, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /** 停下所有在放的视频 */
    public static void n() {
        if (g.b != null && g.b.getParent() != null) {
            ((ViewGroup) g.b.getParent()).removeView(g.b);
        }
        g.b = null;
        c.g();
        Jzvd playing = g.a;
        g.a = null;
        if (playing != null) {
            playing.d();
        }
    }

    /** 设置要播的内容；换了内容时，原先在放的停下 */
    public void a(Object dataSource, int screen) {
        if (dataSource != null && dataSource.equals(C)) {
            return;
        }
        if (g.a == this) {
            n();
        }
        C = dataSource;
        h();
    }

    /** 准备中 */
    public void a() {
        p = STATE_PREPARING;
        updateControls();
    }

    /** 准备好了：开始放 */
    public void b() {
        c.player.start();
        c();
    }

    /** 播放中 */
    public void c() {
        p = STATE_PLAYING;
        updateControls();
        x();
    }

    /** 停下了（播放器已释放） */
    public void d() {
        p = STATE_IDLE;
        x.removeAllViews();
        updateControls();
    }

    /** 暂停 */
    public void e() {
        p = STATE_PAUSE;
        updateControls();
    }

    /** 放完了 */
    public void f() {
        p = STATE_AUTO_COMPLETE;
        updateControls();
    }

    /** 出错 */
    public void g() {
        p = STATE_ERROR;
        updateControls();
    }

    /** 有内容，还没开始放 */
    public void h() {
        p = STATE_NORMAL;
        updateControls();
    }

    public void setState(int state) {
        switch (state) {
            case STATE_NORMAL:
                h();
                break;
            case STATE_PREPARING:
                a();
                break;
            case STATE_PLAYING:
                c();
                break;
            case STATE_PAUSE:
                e();
                break;
            case STATE_AUTO_COMPLETE:
                f();
                break;
            case STATE_ERROR:
                g();
                break;
            default:
                d();
        }
    }

    protected void updateControls() {
    }

    /** 用户的操作：0 开始，3 暂停，4 继续 */
    public void a(int event) {
    }

    /** 播放进度（百分比、位置、总长，毫秒） */
    public void a(int percent, long position, long duration) {
        t.setProgress(percent);
    }

    /** 点开始：从头放 */
    public void i() {
        a(0);
        q();
    }

    /** 从暂停处接着放 */
    public void j() {
        a(4);
        if (c.player != null) {
            c.player.start();
            c();
        }
    }

    public void play() {
        i();
    }

    /** 放 C：先停下别的 */
    public void q() {
        if (C == null) {
            return;
        }
        n();
        g.a = this;
        a();
        c.a(getContext(), String.valueOf(C));
        v();
    }

    public void stop() {
        if (g.a == this) {
            n();
        }
    }

    public boolean isPlaying() {
        return p == STATE_PLAYING;
    }

    /** 把画面放进这个视图 */
    public void v() {
        if (c.b == null) {
            return;
        }
        if (c.b.getParent() != null) {
            ((ViewGroup) c.b.getParent()).removeView(c.b);
        }
        x.addView(c.b, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** 开始更新进度 */
    public void x() {
        removeCallbacks(progress);
        post(progress);
    }

    /** 全屏：隐藏状态栏 */
    public void a(Context context) {
        Activity activity = f.b(context);
        if (activity != null) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** 进全屏 */
    public void m() {
        a(getContext());
        f.a(getContext(), f_3);
        k = System.currentTimeMillis();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (c.player != null && (p == STATE_PLAYING || p == STATE_PAUSE)) {
            c.player.seekTo((int) ((long) seekBar.getProgress() * c.player.getDuration() / 100));
        }
    }
}

package com.obdevex.kids.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 按住说话：按下开始，松开发送；手指移到按钮上方松开就取消；说满最长秒数自动发送
 */
public class HoldSpeakButton extends TextView {

    public interface OnHoldSpeakListener {
        void onStart();

        void onEnd();

        void onCancel();

        /**
         * in 为 false 时手指已移出按钮上方，这时松开会取消
         */
        void onMove(boolean in);

        /**
         * 每秒一次，seconds 为还能说的秒数
         */
        void onTick(int seconds);
    }

    private OnHoldSpeakListener listener;
    private int maxSpeakSeconds = 60;
    private int seconds;
    private boolean speaking;
    private boolean in;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            seconds--;
            if (seconds <= 0) {
                finish(true);
            } else {
                listener.onTick(seconds);
                postDelayed(this, 1000);
            }
        }
    };

    public HoldSpeakButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxSpeakSeconds(int maxSpeakSeconds) {
        this.maxSpeakSeconds = maxSpeakSeconds;
    }

    public void setOnHoldSpeakListener(OnHoldSpeakListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listener == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                speaking = true;
                in = true;
                seconds = maxSpeakSeconds;
                listener.onStart();
                postDelayed(tick, 1000);
                break;
            case MotionEvent.ACTION_MOVE:
                boolean nowIn = event.getY() >= -getHeight();
                if (speaking && nowIn != in) {
                    in = nowIn;
                    listener.onMove(in);
                }
                break;
            case MotionEvent.ACTION_UP:
                finish(in);
                break;
            case MotionEvent.ACTION_CANCEL:
                finish(false);
                break;
        }
        return true;
    }

    private void finish(boolean send) {
        if (!speaking) {
            return;
        }
        speaking = false;
        removeCallbacks(tick);
        if (send) {
            listener.onEnd();
        } else {
            listener.onCancel();
        }
    }
}

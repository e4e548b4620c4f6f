package app.webview.executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * 主线程任务执行器
 */
public final class MainThreadExecutor implements Executor {

    private Handler handler;

    public MainThreadExecutor() {
        // Posts go to the main looper, so every task runs on the UI thread.
        this.handler = new Handler(Looper.getMainLooper());
    }

    public final void runDelayed(Runnable r, int delay) {
        // Delay is in milliseconds and is widened to long.
        handler.postDelayed(r, (long) delay);
    }

    @Override
    public final void execute(Runnable r) {
        // Null tasks are dropped silently.
        if (r != null) {
            handler.post(r);
        }
    }
}

package com.obdevex.kids.view.videoplayer;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.obdevex.kids.components.MyApplication;

/**
 * 后台播放服务：播放期间带着通知栏的播放信息在前台运行，结束时收起它
 */
public class PlayerService extends Service {

    public static void startPlayerService() {
        MyApplication application = MyApplication.getInstance();
        application.startService(new Intent(application, PlayerService.class));
    }

    public static void stopPlayerService() {
        MyApplication application = MyApplication.getInstance();
        application.stopService(new Intent(application, PlayerService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForeground(Notifier.NOTIFICATION_ID, Notifier.getInstance().playing());
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        AudioPlayer.getInstance().stop();
        Notifier.getInstance().cancelAll();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

package com.obdevex.kids.view.videoplayer;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.obdevex.kids.R;
import com.obdevex.kids.components.MyApplication;

/**
 * 通知栏里的正在播放：标题、简介和封面
 */
public class Notifier {
    static final int NOTIFICATION_ID = 0x111;
    private static final String CHANNEL_ID = "audio_player";
    private Notification notification;

    private static class SingletonHolder {
        private static final Notifier INSTANCE = new Notifier();
    }

    public static Notifier getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private NotificationManager notificationManager() {
        NotificationManager manager = (NotificationManager) MyApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    MyApplication.getInstance().getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        return manager;
    }

    public void showPlayInfo(AlbumProgramItemBean music) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(MyApplication.getInstance(), CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(music.title)
                .setContentText(music.subtitle)
                .setOngoing(true);
        if (music.picBitmap != null) {
            builder.setLargeIcon(music.picBitmap);
        }
        notification = builder.build();
        notificationManager().notify(NOTIFICATION_ID, notification);
    }

    /**
     * 播放服务进前台用的通知：最近一次的播放信息，还没有时只有应用名
     */
    Notification playing() {
        if (notification == null) {
            notificationManager();
            notification = new NotificationCompat.Builder(MyApplication.getInstance(), CHANNEL_ID)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(MyApplication.getInstance().getString(R.string.app_name))
                    .setOngoing(true)
                    .build();
        }
        return notification;
    }

    public void cancelAll() {
        notification = null;
        notificationManager().cancel(NOTIFICATION_ID);
    }
}

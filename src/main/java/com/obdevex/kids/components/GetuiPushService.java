package com.obdevex.kids.components;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 个推 SDK 运行所在的服务，由 PushManager.start() 交给 SDK 初始化；消息本身由 GetuiIntentService 接收。
 */
public class GetuiPushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

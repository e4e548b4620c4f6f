package com.obdevex.kids.components;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.dl.video.base.BaseSdk;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.obdevex.kids.dao.DaoMaster;
import com.obdevex.kids.dao.DaoSession;
import com.obdevex.kids.ui.video.JustalkDelegate;
import com.obdevex.kids.network.NetworkClient;
import com.obdevex.kids.utils.AppDefault;
import com.obdevex.kids.utils.UserDefault;

import cn.seldatra.android.opensdk.lib.SeldatraSdk;

public class MyApplication extends Application {

    private static MyApplication instance;

    public static String USER_ID;
    public static String USER_KEY;
    /**
     * 已从服务器取到 OSS 配置
     */
    public static boolean ossInit;

    public boolean isLogin;
    /**
     * 处于前台（已 start 未 stop）的页面数
     */
    public int count;
    /**
     * 推送状态：1 已启动，2 已停止（见 logic.PushManager）
     */
    public int push_state_local;
    /**
     * 推送 clientid 已上报到服务器
     */
    public boolean server_ok;

    private NetworkClient networkClient;
    private DaoSession defaultSession;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        networkClient = new NetworkClient(this);
        Fresco.initialize(this);
        SeldatraSdk.INSTANCE.init(this);
        BaseSdk.init(this);
        JustalkDelegate.initJustTalk(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                count++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                count--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public NetworkClient getNetworkClient() {
        return networkClient;
    }

    /**
     * 本地数据库，第一次用到时打开
     */
    public synchronized DaoSession getDefaultSession() {
        if (defaultSession == null) {
            defaultSession = DaoMaster.newDevSession(this, "kids-db");
        }
        return defaultSession;
    }

    /**
     * 用当前用户保存的 OSS 配置建客户端
     */
    public OSS getOssClient() {
        UserDefault userDefault = new UserDefault(new AppDefault().getUserid());
        OSSPlainTextAKSKCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(
                userDefault.getOssAccessKeyId(), userDefault.getOssaAcessKeySecret());
        return new OSSClient(this, userDefault.getOssEndpoint(), credentialProvider);
    }
}

package com.dl.video;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.cc.core.StringDecoder;
import com.dl.video.base.BaseSdk;
import com.dl.video.base.utils.Logger2;
import com.welnonia.angel.AdConfig;
import com.welnonia.angel.SdkAgent;
import com.welnonia.angel.SdkFeedAdListener;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * 视频列表和广告 SDK（com.welnonia）之间：初始化消息让广告 SDK 启动，并把往广告位里加载信息流广告的
 * Handler 放在消息里交回；广告位的消息是一个 JSONObject，里面是广告位的视图。
 */
final class MessageRouter {

    private static final String TAG = "MessageRouter";
    private static final int MSG_INIT = 1;
    private static MessageRouter instance;

    static synchronized MessageRouter getInstance() {
        if (instance == null) {
            instance = new MessageRouter();
        }
        return instance;
    }

    static Message createInitMessage() {
        return Message.obtain(null, MSG_INIT);
    }

    void dispatch(Message msg) {
        if (msg.what == MSG_INIT) {
            SdkAgent agent = SdkAgent.getInstance(BaseSdk.getContext());
            agent.init((Application) BaseSdk.getContext(), StringDecoder.decode(""), StringDecoder.decode(""));
            msg.obj = new AdHandler(agent);
        }
    }

    private static final class AdHandler extends Handler {
        private final SdkAgent agent;

        AdHandler(SdkAgent agent) {
            super(Looper.getMainLooper());
            this.agent = agent;
        }

        @Override
        public void handleMessage(Message msg) {
            JSONObject slot = (JSONObject) msg.obj;
            View view = null;
            for (Iterator<String> keys = slot.keys(); keys.hasNext(); ) {
                Object value = slot.opt(keys.next());
                if (value instanceof View) {
                    view = (View) value;
                }
            }
            final View adView = view;
            Activity activity = view != null && view.getContext() instanceof Activity ? (Activity) view.getContext() : null;
            agent.loadFeedAd(activity, new AdConfig(), new SdkFeedAdListener() {
                @Override
                public void onError(int code, String message) {
                    // 没有广告：广告位不占地方，列表照常显示
                    Logger2.w(TAG, "no feed ad: " + code + " " + message);
                    if (adView != null) {
                        adView.setVisibility(View.GONE);
                    }
                }
            });
        }
    }
}

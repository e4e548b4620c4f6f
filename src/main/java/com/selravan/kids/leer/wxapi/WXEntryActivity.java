/*
 * Receives WeChat SDK responses through the Umeng callback activity, forwards confirmed
 * subscribe-message responses on the EventBus, and then closes itself.
 */
package com.selravan.kids.leer.wxapi;

import android.os.Bundle;

import com.obdevex.kids.utils.Logger;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

import de.greenrobot.event.EventBus;

public class WXEntryActivity extends WXCallbackActivity {
    private IWXAPI api;
    /**
     * Time of the last posted response; starting at 0 lets the first qualifying response always
     * pass the one-second check.
     */
    private long mCurrentTimeMillis;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onResp(BaseResp resp) {
        super.onResp(resp);

        // 18: subscribe message response
        if (resp.getType() == 18) {
            SubscribeMessage.Resp subscribeMsgResp = (SubscribeMessage.Resp) resp;
            if (subscribeMsgResp.scene == 100 &&
                    "confirm".equals(subscribeMsgResp.action)) {
                long timeMillis = System.currentTimeMillis();
                // ignore repeated responses within one second
                if (timeMillis - mCurrentTimeMillis > 1000) {
                    EventBus.getDefault().post(subscribeMsgResp);
                    mCurrentTimeMillis = timeMillis;
                    Logger.i("发给消息出去");
                }
            }
        }
        // Runs for every response type, so the activity closes whether or not anything was posted.
        finish();
    }

}

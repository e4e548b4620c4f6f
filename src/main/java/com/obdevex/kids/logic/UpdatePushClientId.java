package com.obdevex.kids.logic;

import com.obdevex.kids.components.MyApplication;
import com.obdevex.kids.network.request.UpdatePushNotificationParams;
import com.obdevex.kids.network.response.BasicResult;
import com.obdevex.kids.utils.Logger;

/**
 * 把个推 clientid 上报给服务器。status 1 为开启推送，2 为关闭推送。
 * 成功后置 MyApplication.server_ok，PushManager.retry() 就不再重发。
 */
public class UpdatePushClientId extends Thread {
    private final String userid;
    private final String userkey;
    private final String clientid;
    private final int status;

    public UpdatePushClientId(String userid, String userkey, String clientid, int status) {
        this.userid = userid;
        this.userkey = userkey;
        this.clientid = clientid;
        this.status = status;
    }

    @Override
    public void run() {
        MyApplication application = MyApplication.getInstance();
        UpdatePushNotificationParams params = new UpdatePushNotificationParams(userkey, userid, clientid, status);
        BasicResult result = application.getNetworkClient().socketBlockingRequest(BasicResult.class, params);
        Logger.i("上报推送 clientid status=" + status + " result=" + (result == null ? "null" : result.code));
        if (result != null && result.code == 0) {
            application.server_ok = true;
        }
    }
}

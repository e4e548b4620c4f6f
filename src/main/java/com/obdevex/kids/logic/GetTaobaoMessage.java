package com.obdevex.kids.logic;

import com.obdevex.kids.components.MyApplication;
import com.obdevex.kids.dao.TaobaoMessageDao;
import com.obdevex.kids.entities.TaobaoMessage;
import com.obdevex.kids.network.NetworkClient;
import com.obdevex.kids.network.request.QueryMessageTaobaoParams;
import com.obdevex.kids.network.response.QueryMessageTaobaoResult;

import java.util.ArrayList;

/**
 * 拉取服务器推来的提醒消息（pushTtype 110），存库后交给 PushManager。
 */
public class GetTaobaoMessage implements Runnable {
    private final String userkey;
    private final String userid;

    public GetTaobaoMessage(String userkey, String userid) {
        this.userkey = userkey;
        this.userid = userid;
    }

    @Override
    public void run() {
        NetworkClient networkClient = MyApplication.getInstance().getNetworkClient();
        QueryMessageTaobaoResult result = networkClient.socketBlockingRequest(
                QueryMessageTaobaoResult.class, new QueryMessageTaobaoParams(userid, userkey));
        if (result == null || result.code != 0 || result.result == null || result.result.size() == 0) {
            return;
        }
        ArrayList<TaobaoMessage> list = new ArrayList<>(result.result);
        for (TaobaoMessage message : list) {
            message.setUserid(userid);
        }
        TaobaoMessageDao dao = MyApplication.getInstance().getDefaultSession().getTaobaoMessageDao();
        dao.insertInTx(list);
        PushManager.onNewTaobaoMessage(list);
    }
}

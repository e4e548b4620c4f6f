package com.obdevex.kids.ui.mymessage;

import com.obdevex.kids.base.Model;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.network.response.GetAppMessageResult;

import io.reactivex.Observable;

import java.util.List;

/**
 * 我的消息数据接口：应用消息和手表通知
 */
public interface MyMessageModel extends Model {

    Observable<GetAppMessageResult> getAppMessage();

    void onNewMessage(int[] ret);

    Observable<List<Object>> getData(List<Terminal> terminals);

    void updateSportsMessage(Object obj, int[] ret);
}

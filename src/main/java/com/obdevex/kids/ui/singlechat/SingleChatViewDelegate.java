package com.obdevex.kids.ui.singlechat;

import com.obdevex.kids.base.ViewDelegate;
import com.obdevex.kids.entities.ChatMessage;
import com.obdevex.kids.entities.Terminal;

import io.reactivex.Observable;

import java.util.List;

public interface SingleChatViewDelegate extends ViewDelegate {

    void setTerminal(Terminal terminal);

    /**
     * 聊天消息和手表的通知，按时间排好
     */
    void setData(List list);

    /**
     * 清空列表，返回清空前的条数
     */
    int clear();

    /**
     * 只留 clearTime 毫秒以内的消息，返回留下的条数
     */
    int clear(long clearTime);

    void onMessageUpdated(Object message);

    void onMessageRemoved(Object message);

    Observable<Object> onClickRemoteCamera();

    /**
     * 录好的语音，以及要重新下载的消息
     */
    Observable<ChatMessage> onSendMessage();

    Observable<Object> onClickPraise();
}

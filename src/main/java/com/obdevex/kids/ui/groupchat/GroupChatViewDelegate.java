package com.obdevex.kids.ui.groupchat;

import com.obdevex.kids.base.ViewDelegate;
import com.obdevex.kids.entities.GroupChatMessage;
import com.obdevex.kids.entities.Terminal;

import io.reactivex.Observable;

import java.util.List;

public interface GroupChatViewDelegate extends ViewDelegate {

    void setTerminal(Terminal terminal);

    void setData(List<? extends Object> list);

    /**
     * 清空列表，返回清空前的条数
     */
    int clear();

    void onMessageUpdated(Object message);

    void onMessageRemoved(Object message);

    /**
     * 录好的语音，以及要重新下载的消息（isLeft）
     */
    Observable<GroupChatMessage> onSendMessage();
}

package com.obdevex.kids.ui.groupchat;

import com.obdevex.kids.base.Model;
import com.obdevex.kids.entities.GroupChatMessage;
import com.obdevex.kids.entities.Terminal;

import io.reactivex.Observable;

import java.util.List;

public interface GroupChatModel extends Model {

    /**
     * 家庭群的消息；每次 onNewMessage 再发一遍
     */
    Observable<List<? extends Object>> getData(Terminal terminal);

    /**
     * 重新读本地存的消息（推送存下的新消息）
     */
    void onNewMessage();

    void send(GroupChatMessage message);

    /**
     * 重新下载一条消息的文件，发出这条消息
     */
    Observable<GroupChatMessage> reload(Terminal terminal, GroupChatMessage message);

    void delete(Object message);

    void clear(String terminalid);
}

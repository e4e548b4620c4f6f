package com.obdevex.kids.ui.singlechat;

import com.obdevex.kids.base.Model;
import com.obdevex.kids.entities.ChatMessage;
import com.obdevex.kids.entities.Terminal;

import io.reactivex.Observable;

import java.util.List;

public interface SingleChatModel extends Model {

    /**
     * 和这块手表的聊天消息及手表的通知；每次 onNewMessage 再发一遍
     */
    Observable<List<Object>> getData(Terminal terminal);

    /**
     * 重新读本地存的消息（推送存下的新消息）
     */
    void onNewMessage();

    /**
     * 发一条录好的语音给手表
     */
    void send(ChatMessage message);

    /**
     * 重新下载手表发来的语音或图片
     */
    void reload(ChatMessage message);

    void delete(Object message);

    /**
     * 删掉 keepTime 毫秒以前的聊天消息；0 时全删
     */
    void clear(String terminalid, long keepTime);

    /**
     * 让手表拍一张照片发过来
     */
    Observable<Boolean> takePicture(Terminal terminal);
}

package com.obdevex.kids.ui.mymessage;

import android.content.Context;

import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.view.chat.MessageView;

/**
 * 我的消息里的一条手表通知：和聊天页同样显示，点一下记为已读
 */
public class MessageView2 extends MessageView {

    private Object data;
    private ChatAdapterMessage.Listener listener;
    private RefreshListener refreshListener;

    public MessageView2(Context context) {
        super(context);
    }

    @Override
    public void setData(Object o, Terminal terminal, int positon) {
        data = o;
        super.setData(o, terminal, positon);
        setClickable(true);
    }

    @Override
    public boolean performClick() {
        if (listener != null) {
            listener.upDateReadStatus(data);
        }
        if (refreshListener != null) {
            refreshListener.refreshUnReadState();
        }
        return super.performClick();
    }

    public void setListener(ChatAdapterMessage.Listener listener) {
        this.listener = listener;
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public interface RefreshListener {
        void refreshUnReadState();
    }
}

/*
 * Lists what the group room view must offer a presenter: it receives message lists, room info, a
 * terminal and contact lists, it refreshes the reminder and open settings, and it removes or
 * updates single messages. It exposes sent messages and contact clicks as Observables.
 */
package com.obdevex.kids.ui.grouproomchat;

import android.content.Intent;

import com.obdevex.kids.base.ViewDelegate;
import com.obdevex.kids.entities.ChatRoomChatMessage;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.network.response.ChatRoomContactListResult;
import com.obdevex.kids.network.response.JoinChatRoomResult;

import io.reactivex.Observable;

import java.util.List;

public interface GroupRoomViewDelegate extends ViewDelegate {
    void setData(List s);

    void setTerminal(Terminal t);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    Observable<ChatRoomChatMessage> onSendChatRoomChatMessage();


    int clear();

    void setChatRoomInfo(JoinChatRoomResult.Result result);

    void upDateRemindopen();

    void upDataOpenType();

    Observable<String> onClickOtherContact();

    void setChatRoomContactList(List<ChatRoomContactListResult.Data> list);

    void dismissContactDialog();

    void onMessageRemoved(Object object);

    void onMessageUpdated(Object object);
}

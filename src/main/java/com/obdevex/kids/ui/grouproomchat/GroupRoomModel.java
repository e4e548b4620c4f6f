/*
 * Declares the data operations the group room screen relies on: network requests that return an
 * RxJava Observable for the caller to subscribe to, plus void calls that load, send, delete and
 * clear messages.
 */
package com.obdevex.kids.ui.grouproomchat;

import com.obdevex.kids.base.Model;
import com.obdevex.kids.entities.ChatRoomChatMessage;
import com.obdevex.kids.network.response.BasicResult;
import com.obdevex.kids.network.response.ChatRoomContactListResult;
import com.obdevex.kids.network.response.JoinChatRoomResult;

import io.reactivex.Observable;

import java.util.List;

public interface GroupRoomModel extends Model {

    /**
     * The activity passes each emitted list straight to the view delegate's setData.
     */
    Observable<List<?>> getData(JoinChatRoomResult.Result result);

    Observable<BasicResult> setBlackList(String roomId, String btuserid);

    Observable<BasicResult> setAdmin(String roomId, String btuserid, String isowner);

    void getHistoryMessage(String roomId);

    void getNewChatRoomMessage(String roomId);

    void onNewMessage();

    void send(ChatRoomChatMessage chatRoomChatMessage);

    Observable<BasicResult> kickContact(String roomInfo);

    Observable<List<ChatRoomContactListResult.Data>> getChatRoomContactList(String roomId);

    Observable<BasicResult> setChatRoomSilence(JoinChatRoomResult.Result chatRoomInfo);

    Observable<BasicResult> setRoomOpen(JoinChatRoomResult.Result chatRoomInfo);

    Observable<BasicResult> setUndisturbedChatRroom(JoinChatRoomResult.Result chatRoomInfo);

    Observable<BasicResult> exitOrDisbindChatRoom(JoinChatRoomResult.Result chatRoomInfo);

    void delete(Object obj);

    void clear(String s);
}

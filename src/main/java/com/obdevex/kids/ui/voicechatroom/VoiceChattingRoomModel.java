package com.obdevex.kids.ui.voicechatroom;

import com.obdevex.kids.base.Model;
import com.obdevex.kids.network.response.ChatRoomHotListResult;
import com.obdevex.kids.network.response.ChatRoomMeListResult;
import com.obdevex.kids.network.response.CreateRoomResult;
import com.obdevex.kids.network.response.GetUserInfoResult;
import com.obdevex.kids.network.response.JoinChatRoomResult;

import io.reactivex.Observable;

import java.util.List;

/**
 * 聊天室大厅和搜索页的数据：热门（可按关键字搜）、我的聊天室、创建、加入、搜索历史
 */
public interface VoiceChattingRoomModel extends Model {

    /**
     * 创建和加入时带上用户的名字
     */
    void setUserInfoResult(GetUserInfoResult userInfoResult);

    Observable<ChatRoomHotListResult.Result> getChatRoomHotInfo(int page, String key);

    Observable<List<ChatRoomMeListResult.Data>> getChatRoomMeInfo();

    Observable<CreateRoomResult> createChatRoom(String roomName);

    Observable<JoinChatRoomResult> joinChatRoom(String roomId);

    void saveSearchText(String text);
}

package com.obdevex.kids.entities;

import com.obdevex.kids.network.response.ChatRoomHotListResult;
import com.obdevex.kids.network.response.ChatRoomMeListResult;

import java.util.List;

/**
 * 聊天室大厅的一页：type 是 VoiceChattingRoomActivity.HOT_ROOM（热门）或 MY_ROOM（我的），
 * 对应的列表是 chatRoomHotList 或 chatRoomMeList
 */
public class ChatRoomInfo {
    public String type;
    public List<ChatRoomHotListResult.Data> chatRoomHotList;
    public List<ChatRoomMeListResult.Data> chatRoomMeList;
}

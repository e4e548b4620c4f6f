package com.obdevex.kids.ui.voicechatroom;

import com.obdevex.kids.base.ViewDelegate;
import com.obdevex.kids.network.response.ChatRoomHotListResult;
import com.obdevex.kids.network.response.ChatRoomLastMessageInfoResult;
import com.obdevex.kids.network.response.ChatRoomMeListResult;
import com.obdevex.kids.network.response.GetUserInfoResult;
import com.obdevex.kids.network.response.JoinChatRoomResult;
import com.obdevex.kids.view.pulltorefresh.PullToRefreshLayout;

import io.reactivex.Observable;

import java.util.List;

/**
 * The view side of the voice chat room list. The Observables carry user actions back to the
 * activity.
 */
public interface VoiceChattingRoomViewDelegate extends ViewDelegate {
    void setChatRoomLastMessageList(List<ChatRoomLastMessageInfoResult.ChatRoomLastMessageInfo> result);

    void setUserInfoResult(GetUserInfoResult userInfoResult);
    void setChatRoomInfo(JoinChatRoomResult.Result chatRoomInfo);

    void showProgress();

    void hideProgress();

    void setChatRoomHotListData(List<ChatRoomHotListResult.Data> datas, String type);

    void upDataChatRoomHotListData(List<ChatRoomHotListResult.Data> datas, String type);

    /**
     * Unread count for the room held in chatRoomInfo.
     */
    void onNewRoomChatMessage(int unReadMessageCount);

    void setChatRoomMeListData(List<ChatRoomMeListResult.Data> data, String type);

    void upDataChatRoomMeListData(List<ChatRoomMeListResult.Data> data, String type);

    void upDateTitleRedPoint(boolean b);

    /**
     * Emits the layout so the caller can end the load-more animation.
     */
    Observable<PullToRefreshLayout> loadMoreHotRoom();

    Observable<String> joinChatRoom();

    /**
     * Emits the string passed to createChatRoom.
     */
    Observable<String> onCreateRoom();

    void setBannerVisible(boolean b);
}

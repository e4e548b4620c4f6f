package com.obdevex.kids.ui.voicechatroom;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obdevex.kids.R;
import com.obdevex.kids.base.BaseActivity;
import com.obdevex.kids.base.Event;
import com.obdevex.kids.base.SimpleViewDelegate;
import com.obdevex.kids.entities.ChatRoomInfo;
import com.obdevex.kids.network.response.ChatRoomHotListResult;
import com.obdevex.kids.network.response.ChatRoomLastMessageInfoResult;
import com.obdevex.kids.network.response.ChatRoomMeListResult;
import com.obdevex.kids.network.response.GetUserInfoResult;
import com.obdevex.kids.network.response.JoinChatRoomResult;
import com.obdevex.kids.ui.searchchatroom.SearchChatRoomActivity_;
import com.obdevex.kids.view.Title;
import com.obdevex.kids.view.pulltorefresh.PullToRefreshLayout;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.ViewById;

/**
 * 聊天室大厅：热门和我的两页（VoiceChattingAdapter），标题栏的搜索，
 * 刚离开的聊天室浮在右下角（点它回到房间，点叉收起）
 */
@EBean
public class VoiceChattingRoomViewDelegateImp extends SimpleViewDelegate implements VoiceChattingRoomViewDelegate,
        VoiceChattingAdapter.ChatRoomListener {

    @RootContext
    BaseActivity context;
    @ViewById(R.id.title)
    Title title;
    @ViewById(R.id.view_pager)
    ViewPager view_pager;
    @ViewById(R.id.my_room_red_point)
    View my_room_red_point;
    @ViewById(R.id.current_room_ll)
    View current_room_ll;
    @ViewById(R.id.current_room_tv)
    TextView current_room_tv;

    private VoiceChattingAdapter adapter;
    private GetUserInfoResult userInfoResult;
    private JoinChatRoomResult.Result chatRoomInfo;
    private PublishSubject<PullToRefreshLayout> loadMoreHotRoom = PublishSubject.create();
    private PublishSubject<String> joinChatRoom = PublishSubject.create();
    private PublishSubject<String> createRoom = PublishSubject.create();

    @Override
    public int getLayoutId() {
        return R.layout.activity_voice_chatting_room;
    }

    @AfterViews
    void afterViews() {
        title.setTitle(R.string.chat_room);
        title.setLeftButton(R.drawable.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.finish();
            }
        });
        title.setRightButton(R.drawable.icon_search, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SearchChatRoomActivity_.class);
                intent.putExtra("userinfo", userInfoResult);
                context.startActivity(intent);
            }
        });
        adapter = new VoiceChattingAdapter(context);
        adapter.setChatRoomListener(this);
        view_pager.setAdapter(adapter);
        context.findViewById(R.id.hot_room_tab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_pager.setCurrentItem(0);
            }
        });
        context.findViewById(R.id.my_room_tab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_pager.setCurrentItem(1);
            }
        });
        current_room_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                joinChatRoom.onNext(String.valueOf(chatRoomInfo.roomid));
            }
        });
        context.findViewById(R.id.current_room_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(Event.CLICK_HIDE_DRAG_VIEW);
            }
        });
    }

    @Override
    public void onDestroy() {
        adapter.stopBanner();
    }

    @Override
    public void setChatRoomLastMessageList(List<ChatRoomLastMessageInfoResult.ChatRoomLastMessageInfo> result) {
        adapter.setChatRoomLastMessageInfo(result);
    }

    @Override
    public void setUserInfoResult(GetUserInfoResult userInfoResult) {
        this.userInfoResult = userInfoResult;
    }

    @Override
    public void setChatRoomInfo(JoinChatRoomResult.Result chatRoomInfo) {
        this.chatRoomInfo = chatRoomInfo;
        current_room_ll.setVisibility(chatRoomInfo == null ? View.GONE : View.VISIBLE);
        if (chatRoomInfo != null) {
            current_room_tv.setText(chatRoomInfo.roomname);
        }
    }

    @Override
    public void showProgress() {
        context.showProgress();
    }

    @Override
    public void hideProgress() {
        context.hideProgress();
    }

    @Override
    public void setChatRoomHotListData(List<ChatRoomHotListResult.Data> datas, String type) {
        adapter.setData(hotRooms(datas, type));
    }

    @Override
    public void upDataChatRoomHotListData(List<ChatRoomHotListResult.Data> datas, String type) {
        adapter.upData(hotRooms(datas, type));
    }

    private ChatRoomInfo hotRooms(List<ChatRoomHotListResult.Data> datas, String type) {
        ChatRoomInfo info = new ChatRoomInfo();
        info.type = type;
        info.chatRoomHotList = datas;
        return info;
    }

    @Override
    public void onNewRoomChatMessage(int unReadMessageCount) {
        current_room_tv.setText(unReadMessageCount > 0 ? chatRoomInfo.roomname + " (" + unReadMessageCount + ")" : chatRoomInfo.roomname);
    }

    @Override
    public void setChatRoomMeListData(List<ChatRoomMeListResult.Data> data, String type) {
        adapter.setData(myRooms(data, type));
    }

    @Override
    public void upDataChatRoomMeListData(List<ChatRoomMeListResult.Data> data, String type) {
        adapter.upData(myRooms(data, type));
    }

    private ChatRoomInfo myRooms(List<ChatRoomMeListResult.Data> data, String type) {
        ChatRoomInfo info = new ChatRoomInfo();
        info.type = type;
        info.chatRoomMeList = data;
        return info;
    }

    @Override
    public void upDateTitleRedPoint(boolean b) {
        my_room_red_point.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    @Override
    public Observable<PullToRefreshLayout> loadMoreHotRoom() {
        return loadMoreHotRoom;
    }

    @Override
    public Observable<String> joinChatRoom() {
        return joinChatRoom;
    }

    @Override
    public Observable<String> onCreateRoom() {
        return createRoom;
    }

    @Override
    public void setBannerVisible(boolean b) {
        adapter.setBannerVisible(b);
    }

    @Override
    public void onMyRoomItemClick(ChatRoomMeListResult.Data data) {
        joinChatRoom.onNext(String.valueOf(data.roomid));
    }

    @Override
    public void onHotRoomItemClick(ChatRoomHotListResult.Data data) {
        joinChatRoom.onNext(String.valueOf(data.roomid));
    }

    @Override
    public void onClickChatBroadcast(ChatRoomLastMessageInfoResult.ChatRoomLastMessageInfo data) {
        joinChatRoom.onNext(String.valueOf(data.roomid));
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        EventBus.getDefault().post(Event.PULL_UP_REFRESH_CHAT_ROOM_INFO);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        loadMoreHotRoom.onNext(pullToRefreshLayout);
    }

    /**
     * 输入聊天室名称后创建
     */
    @Override
    public void onCreateChatRoom() {
        final EditText nameEdit = new EditText(context);
        nameEdit.setHint(R.string.chat_room_name_hint);
        new AlertDialog.Builder(context)
                .setTitle(R.string.create_chat_room)
                .setView(nameEdit)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String name = nameEdit.getText().toString().trim();
                        if (!TextUtils.isEmpty(name)) {
                            createRoom.onNext(name);
                        }
                    }
                }).show();
    }
}

package com.obdevex.kids.ui.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.obdevex.kids.R;
import com.obdevex.kids.base.BaseActivity;
import com.obdevex.kids.base.BaseFragment;
import com.obdevex.kids.base.GuangGao;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.logic.GetChatRoomList;
import com.obdevex.kids.logic.PushManager;
import com.obdevex.kids.network.response.ChatRoomInfoListResult;
import com.obdevex.kids.network.response.GetAppMessageResult;
import com.obdevex.kids.network.response.GetUserInfoResult;
import com.obdevex.kids.network.response.JoinChatRoomResult;
import com.obdevex.kids.network.response.QueryProductInfoResult;
import com.obdevex.kids.ui.home.HomeModel;
import com.obdevex.kids.ui.home.adapter.HomeChatRoomListAdapter;
import com.obdevex.kids.ui.home.adapter.PlaceHolderAdapter;
import com.obdevex.kids.ui.mymessage.MyMessageActivity_;
import com.obdevex.kids.ui.voicechatroom.VoiceChattingRoomActivity_;
import com.obdevex.kids.utils.AppDefault;
import com.obdevex.kids.utils.Logger;
import com.obdevex.kids.utils.OpenBannerUrlUtil;
import com.obdevex.kids.utils.PromptUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页聊天页：聊天室（一排头像 + 轮播的热门聊天室）和应用消息
 */
public class ChatFragment extends BaseFragment implements PushManager.ChatRoomListListener, PlaceHolderAdapter.Listener {

    private HomeModel model;

    private PlaceHolderAdapter adapter;
    private HomeChatRoomListAdapter chatRoomListAdapter;
    private RecyclerView chat_room_list;
    private CompositeDisposable compositeDisposable;
    private GetUserInfoResult userInfoResult;
    private List<Terminal> terminals;

    /**
     * PlaceHolderAdapter 的第 0 项只给头部用（聊天室、最新推荐），消息从第 1 项起
     */
    private GetAppMessageResult.Result head = GetAppMessageResult.getResult();
    private List<GetAppMessageResult.Result> messages = new ArrayList<>();

    @Override
    public int getTabImageId() {
        return R.drawable.tab_chat;
    }

    @Override
    public int getTabTextId() {
        return R.string.chat;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.model = (HomeModel) ((BaseActivity) context).getModel();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat, container, false);
        compositeDisposable = new CompositeDisposable();

        ListView list_view = (ListView) view.findViewById(R.id.list_view);
        adapter = new PlaceHolderAdapter(getContext());
        adapter.setListener(this);
        list_view.setAdapter(adapter);

        chat_room_list = (RecyclerView) view.findViewById(R.id.chat_room_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        chat_room_list.setLayoutManager(layoutManager);
        chatRoomListAdapter = new HomeChatRoomListAdapter(getContext());
        chatRoomListAdapter.setOnItemClickListener(new HomeChatRoomListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ChatRoomInfoListResult.ChatRoomInfo item) {
                onClickChatRoom(item);
            }
        });
        chat_room_list.setAdapter(chatRoomListAdapter);

        compositeDisposable.add(model.getAppMessage().subscribe(new Consumer<GetAppMessageResult>() {
            @Override
            public void accept(GetAppMessageResult result) throws Exception {
                messages = result.result == null ? new ArrayList<GetAppMessageResult.Result>() : result.result;
                showData();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Logger.i("get app message failed: " + throwable);
            }
        }));

        // 加入聊天室、进大厅时带上用户的名字
        compositeDisposable.add(model.getUserInfo().subscribe(new Consumer<GetUserInfoResult>() {
            @Override
            public void accept(GetUserInfoResult result) throws Exception {
                userInfoResult = result;
            }
        }));

        // 聊天室列表由 PushManager 在后台取，取到后回调 onNewChatRoomList
        PushManager.registerRoomListListener(this);
        AppDefault appDefault = new AppDefault();
        PushManager.getPushData(new GetChatRoomList(appDefault.getUserkey(), appDefault.getUserid()));
        return view;
    }

    private void showData() {
        List<GetAppMessageResult.Result> list = new ArrayList<>();
        list.add(head);
        list.addAll(messages);
        adapter.setData(list);
    }

    @Override
    public void onNewChatRoomList(ChatRoomInfoListResult.Result result) {
        if (adapter == null || result == null) {
            return;
        }
        head.chatRoomHomes = result;
        chatRoomListAdapter.setData(result.list);
        chat_room_list.setVisibility(chatRoomListAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
        showData();
    }

    @Override
    public void onClickItem(GetAppMessageResult.Result result) {
        if (!result.isRead) {
            result.isRead = true;
            adapter.notifyDataSetChanged();
            model.upDateUnReadState(String.valueOf(result.guanggaoinfoid));
        }
        OpenBannerUrlUtil.openUrl(getContext(), new GuangGao(result.advertype, result.bannerurl));
    }

    @Override
    public void onClickNewsTitleMore() {
        Intent intent = new Intent(getContext(), MyMessageActivity_.class);
        intent.putExtra("list", (Serializable) terminals);
        startActivity(intent);
    }

    /**
     * 首页交过来的手表，“更多”把它带给我的消息（手表通知、订阅）
     */
    public void setTerminals(List<Terminal> terminals) {
        this.terminals = terminals;
    }

    @Override
    public void onClickActionButton6(QueryProductInfoResult.Data data) {
        OpenBannerUrlUtil.openUrl(getContext(), new GuangGao(data.advertype, data.productname, data.producthttpurl));
    }

    @Override
    public void onClickChatRoomMore() {
        Intent intent = new Intent(getContext(), VoiceChattingRoomActivity_.class);
        intent.putExtra("userinfo", userInfoResult);
        startActivity(intent);
    }

    @Override
    public void onClickChatRoom(ChatRoomInfoListResult.ChatRoomInfo data) {
        compositeDisposable.add(model.joinChatRoom(String.valueOf(data.roomid), userInfoResult).subscribe(new Consumer<JoinChatRoomResult>() {
            @Override
            public void accept(JoinChatRoomResult result) throws Exception {
                OpenBannerUrlUtil.openRoom(getContext(), result);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Logger.i("join chat room failed: " + throwable);
                PromptUtil.toast(getContext(), R.string.join_room_fail);
            }
        }));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        PushManager.unRegisterRoomListListener(this);
        adapter.stopBanner();
        compositeDisposable.dispose();
        adapter = null;
    }
}

package com.obdevex.kids.ui.voicechatroom;

import android.content.Intent;

import com.obdevex.kids.R;
import com.obdevex.kids.base.BaseActivity;
import com.obdevex.kids.base.Event;
import com.obdevex.kids.base.Model;
import com.obdevex.kids.base.ViewDelegate;
import com.obdevex.kids.entities.ChatRoomChatMessage;
import com.obdevex.kids.logic.DbManager;
import com.obdevex.kids.logic.PushManager;
import com.obdevex.kids.network.response.ChatRoomHotListResult;
import com.obdevex.kids.network.response.ChatRoomLastMessageInfoResult;
import com.obdevex.kids.network.response.ChatRoomMeListResult;
import com.obdevex.kids.network.response.CreateRoomResult;
import com.obdevex.kids.network.response.GetUserInfoResult;
import com.obdevex.kids.network.response.JoinChatRoomResult;
import com.obdevex.kids.network.response.QueryBannerListResult;
import com.obdevex.kids.ui.grouproomchat.GroupRoomActivity_;
import com.obdevex.kids.utils.Logger;
import com.obdevex.kids.utils.PromptUtil;
import com.obdevex.kids.view.pulltorefresh.PullToRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

@EActivity
public class VoiceChattingRoomActivity extends BaseActivity implements PushManager.RoomChatMessageListener,
        PushManager.ChatRoomLastMessageListListener {

    /**
     * These tags tell the delegate which list a data call is for.
     */
    public static String HOT_ROOM = "HotRoom";
    public static String MY_ROOM = "MyRoom";

    @Bean(VoiceChattingRoomViewDelegateImp.class)
    VoiceChattingRoomViewDelegate delegate;
    @Bean(VoiceChattingRoomModelImp.class)
    VoiceChattingRoomModel model;

    @Extra("userinfo")
    GetUserInfoResult userInfoResult;
    @Extra("chatRoomInfo")
    JoinChatRoomResult.Result chatRoomInfo;
    CompositeDisposable compositeDisposable;


    /**
     * Stays 1; it is used for the initial load and pull-up refresh. mCurrentPage tracks the last
     * page loaded.
     */
    private int page = 1;
    private int mCurrentPage;
    private int mPageTotal;
    boolean hasRedPoint;

    @Override
    public ViewDelegate getViewDelegate() {
        return delegate;
    }

    @Override
    public Model getModel() {
        return model;
    }

    @AfterViews
    void afterViews() {

        EventBus.getDefault().register(this);
        //注册一个聊天室消息列表更新评论监听
        PushManager.registerRoomChatMessageListener(this);
        PushManager.registerChatRoomLastMessageListListener(this);

        compositeDisposable = new CompositeDisposable();

        model.setUserInfoResult(userInfoResult);
        delegate.setUserInfoResult(userInfoResult);
        delegate.setChatRoomInfo(chatRoomInfo);

        // Only the hot-list request's onNext or onError hides this progress.
        delegate.showProgress();

        getMyRoomInfo(false);
        getChatRoomHotInfo(page, null, "");

        Disposable disposable = delegate.onCreateRoom()
                .flatMap(new Function<String, ObservableSource<CreateRoomResult>>() {
                    @Override
                    public ObservableSource<CreateRoomResult> apply(String s) throws Exception {
                        return model.createChatRoom(s);
                    }
                }).doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        PromptUtil.toast(VoiceChattingRoomActivity.this, getString(R.string.create_room_fail));
                    }
                }).retry().subscribe(new Consumer<CreateRoomResult>() {
                    @Override
                    public void accept(CreateRoomResult result) throws Exception {
                        // Code 0 refreshes the user's rooms, enters the new room and tells other
                        // listeners a room was created. Code 600 means the limit was reached.
                        if (result.code == 0) {
                            PromptUtil.toast(VoiceChattingRoomActivity.this, getString(R.string.create_room_succeed));
                            getMyRoomInfo(true);
                            joinChatRoom(String.valueOf(result.result.roomid));
                            EventBus.getDefault().post(Event.CREATE_NEW_CHAT_ROOM);
                        } else if (result.code == 600) {
                            PromptUtil.toast(VoiceChattingRoomActivity.this, getString(R.string.create_room_out_limit));
                        } else {
                            PromptUtil.toast(VoiceChattingRoomActivity.this, getString(R.string.create_room_fail));
                        }
                    }
                });
        compositeDisposable.add(disposable);

        disposable =delegate.joinChatRoom().subscribe(new Consumer<String>() {
            @Override
            public void accept(String roomId) throws Exception {
                joinChatRoom(roomId);
            }
        });
        compositeDisposable.add(disposable);

        //开始定时
        disposable = Observable.interval(1000, 5 * 1000, TimeUnit.MILLISECONDS).subscribe(new Consumer<Long>() {
            @Override
            public void accept(@NonNull Long aLong) throws Exception {
                PushManager.getLastMessagePushData();
            }
        });
        compositeDisposable.add(disposable);

        disposable =delegate.loadMoreHotRoom().subscribe(new Consumer<PullToRefreshLayout>() {
            @Override
            public void accept(PullToRefreshLayout pullToRefreshLayout) throws Exception {
                // Both counters start at 0 and change only when a page returns rooms. Until a
                // non-empty page arrives, load-more therefore reports "no more".
                if (mCurrentPage >= mPageTotal) {
                    PromptUtil.toast(VoiceChattingRoomActivity.this, getString(R.string.no_more_load));
                    pullToRefreshLayout.loadmoreFinish(0);
                } else {
                    mCurrentPage++;
                    getChatRoomHotInfo(mCurrentPage, pullToRefreshLayout, "");
                }
            }
        });
        compositeDisposable.add(disposable);
    }

    /**
     * userId is passed on unchanged; every call in this class gives "".
     */
    private void getChatRoomHotInfo(final int page, final PullToRefreshLayout pullToRefreshLayout, String userId) {
        model.getChatRoomHotInfo(page, userId).subscribe(new Observer<ChatRoomHotListResult.Result>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(@NonNull ChatRoomHotListResult.Result result) {
                delegate.hideProgress();
                List<ChatRoomHotListResult.Data> data = new ArrayList<ChatRoomHotListResult.Data>();

                // A null or empty result leaves mCurrentPage and mPageTotal as they were, and the
                // delegate gets an empty list.
                if (result != null && result.list != null && result.list.size() > 0) {
                    data = result.list;
                    mCurrentPage = result.page;
                    mPageTotal = result.pageTotal;
                }
                // loadmoreFinish runs in onNext, onError and onComplete, so a successful load
                // calls it twice.
                if(pullToRefreshLayout != null){
                    pullToRefreshLayout.loadmoreFinish(0);
                }
                // Page 1 goes through setChatRoomHotListData and later pages through
                // upDataChatRoomHotListData.
                if (page == 1) {
                    delegate.setChatRoomHotListData(data, HOT_ROOM);
                } else {
                    delegate.upDataChatRoomHotListData(data, HOT_ROOM);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                if(pullToRefreshLayout != null){
                    mCurrentPage = page - 1;
                    pullToRefreshLayout.loadmoreFinish(0);
                }
                Logger.i(e.toString());
                delegate.hideProgress();
            }

            @Override
            public void onComplete() {
                if(pullToRefreshLayout != null){
                    pullToRefreshLayout.loadmoreFinish(0);
                }

            }
        });
    }

    /**
     * Code 0 opens the group room screen and refreshes the user's rooms. Code 600 shows the same
     * limit message as room creation.
     */
    private void joinChatRoom(String roomId) {
        model.joinChatRoom(roomId)
                .subscribe(new Observer<JoinChatRoomResult>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(JoinChatRoomResult result) {
                        if (result.code == 0) {
                            JoinChatRoomResult.Result chatroominfo = result.result;
                            Intent intent = new Intent(VoiceChattingRoomActivity.this, GroupRoomActivity_.class);
                            Logger.i("chatRoomInfo.blacklevel==" + chatroominfo.blacklevel);
                            intent.putExtra("chatRoomInfo", chatroominfo);
                            startActivity(intent);
                            getMyRoomInfo(true);
                            // This is set after startActivity, so the intent already sent keeps
                            // the value it had.
                            chatroominfo.firstjoin = 0;
                        }else if (result.code == 600) {
                            PromptUtil.toast(VoiceChattingRoomActivity.this, getString(R.string.create_room_out_limit));
                        } else {
                            PromptUtil.toast(VoiceChattingRoomActivity.this, getString(R.string.join_room_fail));
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        PromptUtil.toast(VoiceChattingRoomActivity.this, getString(R.string.join_room_fail));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * isUpdate picks upDataChatRoomMeListData over setChatRoomMeListData. Unread counts and last
     * messages come from the local database on every call.
     */
    private void getMyRoomInfo(final boolean isUpdate) {

        model.getChatRoomMeInfo().subscribe(new Observer<List<ChatRoomMeListResult.Data>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(@NonNull List<ChatRoomMeListResult.Data> data) {
                // The flag is reset and recomputed over every room: one room with unread messages
                // lights the title dot.
                hasRedPoint = false;

                for (ChatRoomMeListResult.Data d : data) {

                    String[] messages = DbManager.queryLastChatRoomChatMessage(String.valueOf(d.roomid));
                    //获取聊天室的最后一条聊天消息
                    d.lastChatMessage = messages[0];
                    //获取聊天室的最后一条消息 的产生时间
                    d.lastChatMessageTime = messages[1];
                    //获取新消息的个数
                    d.unReadMessageCount = DbManager.queryChatRoomUnReadMessageCount(String.valueOf(d.roomid));
                    if (d.unReadMessageCount > 0) {
                        hasRedPoint = true;
                    }
                    // The per-room dot is only pushed for the room held in chatRoomInfo, which
                    // onEventMainThread keeps current.
                    if (chatRoomInfo != null && chatRoomInfo.roomid == d.roomid) {
                        //设置红点
                        delegate.onNewRoomChatMessage(d.unReadMessageCount);
                    }
                }
                if (isUpdate) {
                    delegate.upDataChatRoomMeListData(data, MY_ROOM);
                } else {
                    delegate.setChatRoomMeListData(data, MY_ROOM);
                }

                delegate.upDateTitleRedPoint(hasRedPoint);

            }

            @Override
            public void onError(@NonNull Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * EventBus delivers these on the posting thread. Registration lasts from afterViews to
     * onDestroy.
     */
    public void onEvent(Event event) {
        switch (event) {

            case REFRESH_CHAT_ROOM_INFO:
                getMyRoomInfo(true);
                break;

            case CHAT_ROOM_DISBAND:
                getMyRoomInfo(true);
                delegate.setChatRoomInfo(null);
                break;
            case PULL_UP_REFRESH_CHAT_ROOM_INFO:
                getMyRoomInfo(false);
                //请求热门聊天数据
                getChatRoomHotInfo(page, null, "");
                break;

            case CLICK_HIDE_DRAG_VIEW:
                delegate.setChatRoomInfo(null);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (compositeDisposable != null) {
            // This also disposes the request subscriptions added in onSubscribe, so no callback
            // reaches the delegate after destroy.
            compositeDisposable.dispose();
        }
        EventBus.getDefault().unregister(this);
        PushManager.unRegisterRoomChatMessageListener(this);
        PushManager.unRegisterChatRoomLastMessageListListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        MobclickAgent.onEvent(this, "yuyinliaoba");
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onNewRoomChatMessage(ArrayList<ChatRoomChatMessage> chatRoomChatMessages) {
        Logger.i("onNewRoomChatMessage");
        getMyRoomInfo(true);
    }

    /**
     * The stored room lets getMyRoomInfo match its roomid for the red dot.
     */
    public void onEventMainThread(JoinChatRoomResult.Result chatRoomInfo) {
        this.chatRoomInfo = chatRoomInfo;
        delegate.setChatRoomInfo(chatRoomInfo);
    }

    /**
     * 聊天室轮询
     */
    @Override
    public void onNewChatRoomLastMessageList(List<ChatRoomLastMessageInfoResult.ChatRoomLastMessageInfo> result) {
        // A null or empty poll result leaves the shown last-message list unchanged.
        if (result != null && result.size() > 0) {
            delegate.setChatRoomLastMessageList(result);
        } else {
            Logger.i("没有获取到数据");
        }
    }

    /**
     * The banner shows only if some entry has gtype "1", ifopen 1, gpostion "18" and a non-empty
     * listguanggao. Other gtypes change nothing.
     */
    public void onEventMainThread(List<QueryBannerListResult.Data> data) {
        boolean hotRoomBannerShow =false;
        for (QueryBannerListResult.Data d : data) {
            if ("1".equals(d.gtype) && d.ifopen == 1 && "18".equals(d.gpostion)) {
                if(d.listguanggao.size()>0){
                    Logger.i("bannerView 展示");
                    hotRoomBannerShow = true;
                }
            } else if ("2".equals(d.gtype)) {

            } else if ("3".equals(d.gtype)) {

            } else if ("4".equals(d.gtype)) {

            }
        }

        delegate.setBannerVisible(hotRoomBannerShow);
    }

}

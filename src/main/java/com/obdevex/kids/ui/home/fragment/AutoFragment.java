/*
 * Shows one home module as a paged, pull-to-refresh list and plays its audio items. getData
 * fetches a page for moduleId through the activity's HomeModelImp and copies each item into the
 * ad-aware result type with transformData. When no pages remain it appends a footer item, then
 * hands the list to AutoAdapter. preformData then counts the feed-ad slots and chat-room slots and
 * starts requests that fill those items later. Tapping an audio item pauses, resumes or builds a
 * new play queue, and player callbacks update the static PLAY_STATE and the playing marks on the
 * adapter's items.
 */
package com.obdevex.kids.ui.home.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.obdevex.kids.R;
import com.obdevex.kids.base.BaseActivity;
import com.obdevex.kids.base.BaseFragment;
import com.obdevex.kids.base.Event;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.logic.GetChatRoomList;
import com.obdevex.kids.logic.PushManager;
import com.obdevex.kids.network.request.DearInfo;
import com.obdevex.kids.network.response.ChatRoomInfoListResult;
import com.obdevex.kids.network.response.GetUserInfoResult;
import com.obdevex.kids.network.response.ModelDataAdResult;
import com.obdevex.kids.network.response.ModelDataResult;
import com.obdevex.kids.ui.home.HomeModelImp;
import com.obdevex.kids.ui.home.adapter.AutoAdapter;
import com.obdevex.kids.ui.toutiao.TTAdManagerHolder;
import com.obdevex.kids.utils.AppDefault;
import com.obdevex.kids.utils.Logger;
import com.obdevex.kids.view.pulltorefresh.PullToRefreshLayout;
import com.obdevex.kids.view.pulltorefresh.PullableRecyclerView;
import com.obdevex.kids.view.videoplayer.AlbumProgramItemBean;
import com.obdevex.kids.view.videoplayer.AudioPlayer;
import com.obdevex.kids.view.videoplayer.Notifier;
import com.obdevex.kids.view.videoplayer.OnPlayerEventListener;
import com.obdevex.kids.view.videoplayer.PlayerService;

import de.greenrobot.event.EventBus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class AutoFragment extends BaseFragment implements PullToRefreshLayout.OnRefreshListener, OnPlayerEventListener {
    /**
     * Set to true only once this fragment queues audio. onPlayerStart loads cover art and
     * refreshes the notification only while it is true. Because it is static, every instance
     * shares it.
     */
    public static boolean TYPE_PLAY;
    /**
     * Static, so every AutoFragment instance shares it. It starts at 0, which matches none of the
     * three constants, so the first tap always builds a new queue.
     */
    public static int PLAY_STATE = 0;
    public static int PLAYER_START = 1;
    public static int PLAYER_PAUSE = 2;
    public static int PLAYER_STOP = 3;
    PullableRecyclerView recycler_view;
    PullToRefreshLayout refresh_view;
    HomeModelImp model;
    AutoAdapter adapter;
    CompositeDisposable compositeDisposable;
    /**
     * Page numbers start at 1. onRefresh resets the page to 1, and onLoadMore increments it before
     * fetching.
     */
    private int page = 1;
    /**
     * Page size. A page that returns exactly this many items is taken to mean more pages may
     * exist.
     */
    private int rows = 20;
    private String adStreamID = "915330812";//信息流

    List<ModelDataAdResult.Result> mData;
    /**
     * Collects feed ads across retries of requestTTAd. Each preformData call recreates it, and
     * processAds hands its ads out in order.
     */
    List<TTFeedAd> temp;
    /**
     * Rebuilt for every item inside transformData and then handed to that item, so each item owns
     * its own list.
     */
    private List<ModelDataAdResult.Contentinfolist> contentInfoList;
    /**
     * terminals and userInfoResult are copied by reference into every content entry that
     * transformData builds. They must be set before a page arrives to be included in it.
     */
    private List<Terminal> terminals;
    GetUserInfoResult userInfoResult;
    private String moduleId;

    private boolean hasLoadMore = true;
    private AlbumProgramItemBean currentMusic;


    @Override
    public int getTabImageId() {
        return 0;
    }

    @Override
    public int getTabTextId() {
        return 0;
    }

    @Override
    public void setArguments(@Nullable Bundle bundle) {
        super.setArguments(bundle);
        // The "id" key supplies the module used for every fetch. It is also compared with
        // DearFragment2.currentModuleId when deciding whether to resume playback.
        moduleId = bundle.getString("id");
        Logger.i("moduleId=" + moduleId);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The hosting context must be a BaseActivity whose getModel returns a HomeModelImp; any
        // other model fails this cast.
        model = (HomeModelImp) ((BaseActivity) context).getModel();
        // Registered here and unregistered in onDestroy. While registered, EventBus delivers
        // events to the onEventMainThread methods.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_auto, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // Created before getData runs, so the first subscription has a container that onDestroy
        // disposes.
        compositeDisposable = new CompositeDisposable();

        recycler_view = v.findViewById(R.id.recycler_view);
        refresh_view = v.findViewById(R.id.refresh_view);

        refresh_view.setOnRefreshListener(this);

        adapter = new AutoAdapter(getActivity().getLayoutInflater(), getActivity(), model);
        recycler_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler_view.setAdapter(adapter);

        adapter.setAudioPlayListener(new AutoAdapter.AudioPlayListener() {
            @Override
            public void onAudioClick(ModelDataAdResult.Result result) {
                // If audio is playing, any tap pauses it. If it is paused and the queue came from
                // this module, the tap resumes it. In every other case (stopped, initial 0, or
                // paused audio from another module) the tap builds a new queue from the tapped
                // item.
                if (PLAY_STATE == PLAYER_START) {
                    AudioPlayer.getInstance().pause();
                } else if (PLAY_STATE == PLAYER_PAUSE && moduleId.equals(DearFragment2.currentModuleId)) {
                    AudioPlayer.getInstance().resume();
                } else {

                    // Each content entry becomes one queue item in the same order. The fields with
                    // no source get fixed values: type 1, free 1, playStyle 1, albumId 0 and empty
                    // strings.
                    List<AlbumProgramItemBean> albumProgramItemBeans = new ArrayList<>();
                    for (ModelDataAdResult.Contentinfolist mContentInfo : result.contentinfolist) {
                        AlbumProgramItemBean albumProgramItemBean = new AlbumProgramItemBean();
                        albumProgramItemBean.type = 1;
                        albumProgramItemBean.albumId = 0L;
                        albumProgramItemBean.artist = "";
                        albumProgramItemBean.headUrl = "";
                        albumProgramItemBean.contentsource = mContentInfo.contentsource;
                        albumProgramItemBean.workID = mContentInfo.workid;
                        albumProgramItemBean.workChapterId = "";
                        albumProgramItemBean.duration = mContentInfo.duration;
                        albumProgramItemBean.subtitle = mContentInfo.contentdec;
                        albumProgramItemBean.title = mContentInfo.contentname;
                        albumProgramItemBean.ifbuy = mContentInfo.ifbuy;
                        albumProgramItemBean.free = 1;
                        albumProgramItemBean.coverPath = mContentInfo.contentimageurl;
                        albumProgramItemBean.url = mContentInfo.contenthttpurl;
                        albumProgramItemBean.playStyle = 1;
                        albumProgramItemBeans.add(albumProgramItemBean);
                    }
                    TYPE_PLAY = true;
                    // Recording this module lets a later tap after a pause pass the resume check.
                    DearFragment2.currentModuleId = moduleId;
                    // The queue starts at its first entry and is set before the player service is
                    // started.
                    AudioPlayer.getInstance().setQueueAndIndex(albumProgramItemBeans, 0);
                    PlayerService.startPlayerService();
                }

            }
        });

        // Loads the first page as a full replacement (type 0) as soon as the view exists.
        getData(0);

        // Registered so that player callbacks update PLAY_STATE and the item marks; removed in
        // onDestroy.
        AudioPlayer.getInstance().addOnPlayEventListener(this);
        adapter.setAutoPositionListener(new AutoAdapter.AutoPositionListener() {
            @Override
            public void onPositionChange(int position) {
                // Loads the next page when the adapter reports the last index, no fetch is running
                // and more pages exist. Example: with 20 items, position 19 triggers a load, and
                // positions reported while that fetch is in flight are ignored.
                if (position >= mData.size() - 1 && isRefreshing == false && hasLoadMore) {
                    onLoadMore(new PullToRefreshLayout(getContext()));
                }
            }
        });
    }

    /**
     * Set to true when a request starts and back to false only in the success consumer, which
     * keeps auto-load from firing twice.
     */
    boolean isRefreshing = false;

    // refresh_type: 0 = first page / pull to refresh, 1 = load more
    private void getData(final int refresh_type) {
        isRefreshing = true;
        // Only a success consumer is given. The subscription joins compositeDisposable so
        // onDestroy can cancel it.
        Disposable disposable = model.getModelData(moduleId, page, rows).subscribe(new Consumer<ModelDataResult>() {
            @Override
            public void accept(ModelDataResult result) throws Exception {
                isRefreshing = false;
                // Example with rows = 20: 20 results set hasLoadMore to true, while 13 results or
                // a null list set it to false.
                if (result.result != null && result.result.size() == rows) {
                    hasLoadMore = true;
                } else {
                    hasLoadMore = false;
                }
                setNoMoreView(hasLoadMore);
                if (refresh_type == 0) {
                    refresh_view.refreshFinish(0);
                    // Type 0 replaces mData with the new page; type 1 appends the new page to the
                    // existing list.
                    mData = transformData(result.result);
                } else if (refresh_type == 1) {
                    refresh_view.loadmoreFinish(0);
                    List<ModelDataAdResult.Result> list = transformData(result.result);
                    mData.addAll(list);

                }
                // When no pages remain, a bare Result with showtype "YS-0000" is appended, so the
                // adapter receives it as the last item.
                if (hasLoadMore == false) {
                    ModelDataAdResult.Result result1 = new ModelDataAdResult.Result();
                    result1.showtype = "YS-0000";
                    mData.add(result1);
                }
                // The module id reaches the adapter before the data does.
                adapter.setModuleId(moduleId);
                adapter.setData(mData);
                // Runs over the whole list on every response, so ad and chat-room requests repeat
                // for items loaded earlier.
                preformData(mData);
            }
        });
        compositeDisposable.add(disposable);
    }

    @Override
    public void onRefresh(PullToRefreshLayout view) {
        page = 1;
        getData(0);
        // Also asks DearFragment2 to refresh when it reports an empty channel list.
        if (DearFragment2.isChannelListEmpty) {
            EventBus.getDefault().post(Event.REFRESH_DEAR_FRAGMENT2);
        }
    }

    @Override
    public void onLoadMore(PullToRefreshLayout view) {
        // The page advances before the fetch. Example: page 1 becomes 2, and the results are
        // appended.
        page++;
        getData(1);
    }

    private void setNoMoreView(boolean hasNew) {
        // Stores the flag and turns the list's own load-more on or off to match.
        hasLoadMore = hasNew;

        recycler_view.setLoadMoreEnable(hasLoadMore);
    }

    /**
     * Builds a new list, creating each item with ModelDataAdResult.getResult() and each content
     * entry with getContentinfo(), then copying fields one by one. These objects carry extra ad,
     * chat-room and playing fields that the server type lacks, and every content entry also
     * receives the current terminals and userInfoResult.
     */
    private List<ModelDataAdResult.Result> transformData(List<ModelDataResult.Result> result) {
        List<ModelDataAdResult.Result> mData = new ArrayList<>();
        for (ModelDataResult.Result result1 : result) {
            ModelDataAdResult.Result result2 = ModelDataAdResult.getResult();
            result2.advertype = result1.advertype;
            result2.contenthttpurl = result1.contenthttpurl;
            contentInfoList = new ArrayList<>();
            List<ModelDataResult.Contentinfolist> contentinfolist = result1.contentinfolist;
            for (ModelDataResult.Contentinfolist contentinfolist1 : contentinfolist) {
                ModelDataAdResult.Contentinfolist contentinfo = ModelDataAdResult.getContentinfo();
                contentinfo.activityprice = contentinfolist1.activityprice;
                contentinfo.advertype = contentinfolist1.advertype;
                contentinfo.allclicknum = contentinfolist1.allclicknum;
                contentinfo.contentdec = contentinfolist1.contentdec;
                contentinfo.contentdecone = contentinfolist1.contentdecone;
                contentinfo.contenthttpurl = contentinfolist1.contenthttpurl;
                contentinfo.contentid = contentinfolist1.contentid;
                contentinfo.contentimageurl = contentinfolist1.contentimageurl;
                contentinfo.contentmoney = contentinfolist1.contentmoney;
                contentinfo.contentname = contentinfolist1.contentname;
                contentinfo.contentsource = contentinfolist1.contentsource;
                contentinfo.contenttype = contentinfolist1.contenttype;
                contentinfo.ifapppay = contentinfolist1.ifapppay;
                contentinfo.label = contentinfolist1.label;
                contentinfo.ifbuy = contentinfolist1.ifbuy;
                contentinfo.productpayid = contentinfolist1.productpayid;
                contentinfo.workid = contentinfolist1.workid;
                contentinfo.terminals = terminals;
                contentinfo.userInfoResult = userInfoResult;
                contentInfoList.add(contentinfo);
            }
            result2.contentinfolist = contentInfoList;
            result2.contentsource = result1.contentsource;
            result2.modulesortid = result1.modulesortid;
            result2.showtype = result1.showtype;
            result2.sortid = result1.sortid;
            result2.sortname = result1.sortname;
            result2.ifshowmore = result1.ifshowmore;
            mData.add(result2);

        }
        return mData;
    }

    /**
     * A feed-ad slot is an item with showtype TYPE1004 and advertype "14". A chat-room slot has
     * showtype TYPE0010 and contentsource 5. Example: two ad slots and one chat-room slot produce
     * one chat-room request and requestTTAd(2).
     */
    private void preformData(List<ModelDataAdResult.Result> data) {
        int steamAdCount = 0;
        int chatRoomSlotCount = 0;
        for (ModelDataAdResult.Result result : data) {
            if (AutoAdapter.TYPE1004.equals(result.showtype) && "14".equals(result.advertype)) {
                steamAdCount++;
            }
            if (AutoAdapter.TYPE0010.equals(result.showtype) && result.contentsource == 5) {
                chatRoomSlotCount++;
            }
        }
        if (chatRoomSlotCount > 0) {
            getChatRoomList();
        }
        // temp is reset before the request, so processAds only sees ads from this round.
        temp = new ArrayList<>();
        requestTTAd(steamAdCount);
    }

    /**
     * Builds a GetChatRoomList from AppDefault's user key and id and hands it to PushManager.
     * onNewChatRoomList is the method that applies a chat-room list to the matching items.
     */
    public void getChatRoomList() {
        AppDefault appDefault = new AppDefault();
        GetChatRoomList getChatRoomList = new GetChatRoomList(appDefault.getUserkey(), appDefault.getUserid());
        PushManager.getPushData(getChatRoomList);
    }

    /**
     * Shared by the error retries and the partial-load retries, and incremented after each retry.
     * Because the check is <= 2, each path can retry at most while the count is 0, 1 or 2.
     */
    int request_times = 0;
    /**
     * Runs the delayed error retries. onDestroy removes its pending callbacks.
     */
    private final Handler handler = new Handler();

    /**
     * With zero slots, no request is made. Each request asks for 3 ads at 690x388, and processAds
     * runs once temp holds at least steamAdCount ads or the requests reach their limit.
     */
    private void requestTTAd(final int steamAdCount) {
        if (steamAdCount < 1) {
            return;
        }
        //创建feed广告请求类型参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adStreamID) //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(690, 388)
                .setAdCount(3)
                .build();
        // A new loader is created for each request from TTAdManagerHolder with the current
        // context.
        TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(getContext());
        mTTAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                Logger.i("请求头条广告出错 code:" + code + " message:" + message);

                // An error retry waits 2000 ms, and the limit is checked when the runnable runs.
                // Once the limit is reached, processAds is not called from this path, so ads
                // already in temp are not assigned.
                handler.postDelayed(new Runnable() {
                    public void run() {
                        // retry the request a limited number of times
                        if (request_times <= 2) {
                            requestTTAd(steamAdCount);
                            request_times++;
                        }
                    }
                }, 2000);

            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                // Ads accumulate across responses. Example: steamAdCount 5, the first load returns
                // 3 so temp holds 3 and another request goes out; the next load brings temp to 6
                // and processAds runs.
                temp.addAll(ads);
                if (temp.size() < steamAdCount && request_times <= 2) {
                    requestTTAd(steamAdCount);
                    request_times++;
                } else {
                    processAds();
                }


            }
        });
    }

    /**
     * Gives ads to ad slots in list order and stops when temp runs out. Example: 3 slots and 2 ads
     * means the first two slots get an ad and the third has none, then the adapter is refreshed.
     */
    public void processAds() {
        int index = 0;
        for (ModelDataAdResult.Result datum : mData) {
            if (AutoAdapter.TYPE1004.equals(datum.showtype) && "14".equals(datum.advertype)) {
                if (index >= temp.size()) {
                    break;
                }
                datum.ttFeedAd = temp.get(index);
                index++;
            }
        }
        adapter.setData(mData);
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Returns early if no page has loaded yet. Otherwise every chat-room item receives the same
     * list object.
     */
    public void onNewChatRoomList(ChatRoomInfoListResult.Result chatRoomList) {
        if (mData == null) {
            return;
        }
        for (ModelDataAdResult.Result datum : mData) {
            if (AutoAdapter.TYPE0010.equals(datum.showtype) && datum.contentsource == 5) {
                datum.chatRoomHomes = chatRoomList;
            }
        }
        adapter.setData(mData);
    }


    /**
     * Values are stored for later calls to transformData. The adapter gets the user info right
     * away only if the view has already been created.
     */
    public void setUserInfoAndTerminals(GetUserInfoResult userInfoResult, List<Terminal> terminals) {
        this.userInfoResult = userInfoResult;
        this.terminals = terminals;
        if (adapter != null) {
            adapter.setUserInfo(userInfoResult);
        }
    }

    @Override
    public void onChange(AlbumProgramItemBean music) {
        Logger.i("onChange");
        // The current track is kept so onPlayerStart and updataPlayState can match it by title.
        currentMusic = music;
    }

    @Override
    public void onPlayerStart() {
        Logger.i("onPlayerStart");
        // The state is recorded before the early returns, so onAudioClick sees it even when the
        // audio came from another module.
        PLAY_STATE = PLAYER_START;

        // Cover art is handled only when the track has a cover path and this fragment queued the
        // audio. The context check skips the work when the fragment is detached.
        if (currentMusic == null || TextUtils.isEmpty(currentMusic.coverPath) || TYPE_PLAY == false) {
            return;
        }
        Context context = getContext();
        if (context == null){
            return;
        }
        updataPlayState();
        // Glide loads the bitmap asynchronously. On success the bitmap is stored on currentMusic,
        // and both the notification and the now-playing info are updated.
        Glide.with(context)
                .asBitmap()
                .load(currentMusic.coverPath)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        currentMusic.picBitmap = resource;
                        Logger.i("source 加载成功");
                        Notifier.getInstance().showPlayInfo(currentMusic);
                        AudioPlayer.getInstance().updataNowPlaying(currentMusic);
                    }
                });

    }

    @Override
    public void onPlayerPause() {
        Logger.i("onPlayerPause");
        PLAY_STATE = PLAYER_PAUSE;
        updataPlayState();
    }

    @Override
    public void onPublish(int progress) {

    }

    @Override
    public void onBufferingUpdate(int percent) {

    }

    @Override
    public void onPlayerStop() {
        Logger.i("onPlayerStop");
        PLAY_STATE = PLAYER_STOP;
        updataPlayState();
    }

    public void onEventMainThread(Event event) {
    }

    /**
     * Passes the content id from a posted DearInfo to the adapter, which updates that content's
     * buy state.
     */
    public void onEventMainThread(DearInfo dearInfo) {
        adapter.updataBuyState(dearInfo.contentID);
    }

    /**
     * Finds the adapter row via getSyle001Position, where -1 means there is none. Example: the
     * entries are titled A, B and C, currentMusic.title is B and the player is paused; the row is
     * marked playing and only B has isPlaying set. On stop, every mark is cleared.
     */
    public void updataPlayState() {
        int index = adapter.getSyle001Position();
        if (index == -1) {
            return;
        }
        List<ModelDataAdResult.Result> data = adapter.getData();
        ModelDataAdResult.Result result = data.get(index);
        List<ModelDataAdResult.Contentinfolist> contentinfolist = result.contentinfolist;
        // Leaves all marks unchanged while no track has been reported.
        if (currentMusic == null) {
            return;
        }
        if (PLAY_STATE == PLAYER_START || PLAY_STATE == PLAYER_PAUSE) {
            result.isPlaying = true;
            for (ModelDataAdResult.Contentinfolist contentinfolist1 : contentinfolist) {
                if (contentinfolist1.contentname.equals(currentMusic.title)) {
                    contentinfolist1.isPlaying = true;
                } else {
                    contentinfolist1.isPlaying = false;
                }
            }
        } else {
            result.isPlaying = false;
            for (ModelDataAdResult.Contentinfolist contentinfolist1 : contentinfolist) {
                contentinfolist1.isPlaying = false;
            }
        }
        adapter.setData(data);
    }

    @Override
    public void onDestroy() {
        // Stops audio and the player service, cancels the fetch and removes delayed ad retries,
        // then unregisters from the player and from EventBus.
        AudioPlayer.getInstance().stop();
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
        AudioPlayer.getInstance().removeOnPlayEventListener(this);
        PlayerService.stopPlayerService();
        EventBus.getDefault().unregister(this);
        Logger.i("onDestroy");
    }
}

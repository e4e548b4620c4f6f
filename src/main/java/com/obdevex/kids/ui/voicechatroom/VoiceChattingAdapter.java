/*
 * Adapts a list of room groups into pager pages: position 0 shows the hot-room grid, and every
 * other position shows the user's own rooms. `setData` replaces a group's rows and rebuilds all
 * pages. `upData` merges new rows into the existing child grid adapters without rebuilding any
 * pages. The hot page also hosts a vertical banner of recent messages, which an RxJava interval
 * advances every four seconds. User actions on either page are forwarded to the
 * `ChatRoomListener`.
 */
package com.obdevex.kids.ui.voicechatroom;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;

import com.obdevex.kids.R;
import com.obdevex.kids.entities.ChatRoomInfo;
import com.obdevex.kids.network.response.ChatRoomHotListResult;
import com.obdevex.kids.network.response.ChatRoomLastMessageInfoResult;
import com.obdevex.kids.network.response.ChatRoomMeListResult;
import com.obdevex.kids.view.HeaderGridView;
import com.obdevex.kids.view.VerticalViewPager;
import com.obdevex.kids.view.ViewPagerScroller;
import com.obdevex.kids.view.pulltorefresh.PullToRefreshLayout;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class VoiceChattingAdapter extends PagerAdapter {

    /**
     * The same banner adapter instance is reused each time the hot page is rebuilt.
     */
    Context context;
    VerticalAdatapter verticalAdatapter;

    /**
     * `setData` keeps at most one entry per type, so `getCount` equals the number of distinct
     * types it has received.
     */
    private ArrayList<ChatRoomInfo> list = new ArrayList<ChatRoomInfo>();
    private HotRoomAdapter mHotRoomAdapter;
    private MyRoomAdapter mMyRoomAdapter;
    /**
     * Read by the my-room click handler, and reassigned by `bindMyRoomData` and `upData`, so
     * clicks index into the latest list.
     */
    List<ChatRoomMeListResult.Data> chatRoomMeList = null;
    /**
     * Every last-visible position reported by `onScroll` is added here and nothing removes
     * entries, so each position can trigger load-more only once.
     */
    List<Integer> countList = new ArrayList<>();
    VoiceChattingAdapter.ChatRoomListener listener;
    private VerticalViewPager verticalViewPager;
    private boolean isStart;
    private int index = 0;
    /**
     * Banner page index kept across rebuilds, so a recreated hot page resumes on the same banner
     * page.
     */
    private int currentItem = 0;
    /**
     * Kept so that `bindHotRoomData` can apply messages that arrived before the banner pager was
     * inflated.
     */
    private List<ChatRoomLastMessageInfoResult.ChatRoomLastMessageInfo> result;
    private View mHeaderView;
    private Disposable timer;
    HeaderGridView char_room_grid;

    private int mIndex1;

    public VoiceChattingAdapter(Context context) {
        this.context = context;
        this.verticalAdatapter = new VerticalAdatapter(context);
        isStart = true;

    }


    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    /**
     * Returning `POSITION_NONE` makes the pager destroy and recreate every page on
     * `notifyDataSetChanged`, which creates fresh grid adapters from `list`.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;

    }


    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // `getView` adds the view to the container itself, and the view is the key object that
        // `isViewFromObject` compares.
        View view = getView(container, position);

        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

        View view = (View) object;
        container.removeView(view);
    }


    /**
     * Example: `list` holds one hot entry and a my-room entry arrives; no type matches, so it is
     * appended and the count goes from 1 to 2. A second hot entry would instead replace the hot
     * rows in place.
     */
    public void setData(ChatRoomInfo chatRoomInfo) {
        if (list.size() == 0) {
            list.add(chatRoomInfo);
        } else {
            boolean haveUpdate = false;
            for (int i = 0; i < list.size(); i++) {
                ChatRoomInfo info = list.get(i);
                if (info.type.equals(chatRoomInfo.type)) {
                    haveUpdate = true;
                    if (VoiceChattingRoomActivity.HOT_ROOM.equals(info.type)) {
                        info.chatRoomHotList = chatRoomInfo.chatRoomHotList;
                    } else {
                        info.chatRoomMeList = chatRoomInfo.chatRoomMeList;
                    }
                }
            }
            if (!haveUpdate) {
                list.add(chatRoomInfo);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * The hot branch needs `mHotRoomAdapter`, and the my-room branch needs `mMyRoomAdapter`; each
     * exists only after its page has been instantiated. An entry whose type matches nothing in a
     * non-empty list is dropped.
     */
    public void upData(ChatRoomInfo chatRoomInfo) {
        if (list.size() == 0) {
            list.add(chatRoomInfo);
        } else {
            for (int i = 0; i < list.size(); i++) {
                ChatRoomInfo info = list.get(i);
                if (info.type.equals(chatRoomInfo.type)) {
                    if (VoiceChattingRoomActivity.HOT_ROOM.equals(info.type)) {

                        // Merges by room id. Example: old ids [1, 2] and new ids [2, 3] give [1,
                        // 2, 3], with old rows first and unseen new rows appended in their order.
                        List<ChatRoomHotListResult.Data> oldList = info.chatRoomHotList;
                        List<ChatRoomHotListResult.Data> newList = chatRoomInfo.chatRoomHotList;

                        for (int j = 0; j < newList.size(); j++) {
                            ChatRoomHotListResult.Data newData = newList.get(j);
                            boolean isContain = false;
                            for (int k = 0; k < oldList.size(); k++) {

                                ChatRoomHotListResult.Data oldData = oldList.get(k);
                                if (newData.roomid == oldData.roomid) {
                                    isContain = true;
                                }
                            }
                            if (!isContain) {
                                // Appends to the same list object that the hot page's click
                                // handler captured, so merged rows are clickable without a
                                // rebuild.
                                oldList.add(newData);
                            }
                        }
                        info.chatRoomHotList = oldList;

                        mHotRoomAdapter.upDate(oldList);
                    } else {
                        // My-room rows are replaced wholesale, not merged.
                        info.chatRoomMeList = chatRoomInfo.chatRoomMeList;
                        chatRoomMeList = chatRoomInfo.chatRoomMeList;
                        mMyRoomAdapter.upDate(info.chatRoomMeList);
                    }
                    break;
                }
            }
        }

    }


    private View getView(ViewGroup container, final int position) {

        // Pages are chosen by position, not by the type order in `list`.
        if (position == 0) {

            View inflate = LayoutInflater.from(context).inflate(R.layout.item_chat_room_hot, null);
            bindHotRoomData(inflate);
            container.addView(inflate);
            return inflate;
        } else {
            View inflate = LayoutInflater.from(context).inflate(R.layout.item_chat_room_me, null);
            bindMyRoomData(inflate);
            container.addView(inflate);
            return inflate;
        }
    }

    private void bindMyRoomData(View inflate) {
        GridView char_room_grid = inflate.findViewById(R.id.char_room_grid);
        // The last matching entry wins; with none, the previous `chatRoomMeList` is kept.
        for (ChatRoomInfo info : list) {
            if (VoiceChattingRoomActivity.MY_ROOM.equals(info.type)) {
                chatRoomMeList = info.chatRoomMeList;
            }
        }

        mMyRoomAdapter = new MyRoomAdapter(context, chatRoomMeList);
        char_room_grid.setAdapter(mMyRoomAdapter);
        char_room_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Guards against grid positions beyond the list, such as stale clicks.
                if (i < chatRoomMeList.size()) {
                    ChatRoomMeListResult.Data data = chatRoomMeList.get(i);
                    listener.onMyRoomItemClick(data);
                }
            }
        });

    }

    private void bindHotRoomData(View inflate) {
        // Stored in the field so `setBannerVisible` can remove the header later.
        char_room_grid = inflate.findViewById(R.id.char_room_grid);
        View create_chat_room_btn = inflate.findViewById(R.id.create_chat_room_btn);


        final PullToRefreshLayout refresh_view = inflate.findViewById(R.id.refresh_view);
        refresh_view.setOnRefreshListener(new MyListener());

        // Stays null when no hot entry is present.
        List<ChatRoomHotListResult.Data> chatRoomHotList = null;
        for (ChatRoomInfo info : list) {
            if (VoiceChattingRoomActivity.HOT_ROOM.equals(info.type)) {
                chatRoomHotList = info.chatRoomHotList;
            }
        }

        mHotRoomAdapter = new HotRoomAdapter(context, chatRoomHotList);

        mHeaderView = LayoutInflater.from(context).inflate(R.layout.activity_hot_room_header, null);
        char_room_grid.addHeaderView(mHeaderView);
        char_room_grid.setAdapter(mHotRoomAdapter);


        char_room_grid.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: with 20 adapter rows, load-more fires when the last visible position is
                // 17, but only if 17 has never been recorded in `countList`.
                if (view.getLastVisiblePosition() == mHotRoomAdapter.getCount() - 3) {
                    if (!countList.contains(view.getLastVisiblePosition())) {
                        listener.onLoadMore(refresh_view);
                    }
                }
                countList.add(view.getLastVisiblePosition());

            }
        });

        create_chat_room_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onCreateChatRoom();
            }
        });
        // Captures the hot list reference at bind time; `upData` adds to this same object, while
        // `setData` replaces it and triggers a rebuild.
        final List<ChatRoomHotListResult.Data> finalChatRoomHotList = chatRoomHotList;
        char_room_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //减去头部占用的位置
                int count = char_room_grid.getHeaderViewCount() * char_room_grid.getNumColumns();
                // Example: one header and 2 columns give an offset of 2, so clicked position 5
                // maps to row 3.
                ChatRoomHotListResult.Data data = finalChatRoomHotList.get(i - count);
                listener.onHotRoomItemClick(data);
            }
        });


        verticalViewPager = inflate.findViewById(R.id.broadcast_viewpager);
        verticalViewPager.setAdapter(verticalAdatapter);

        ViewPagerScroller viewPagerScroller = new ViewPagerScroller(context);
        // Page transitions animate over 800 ms, which is shorter than the 4-second tick.
        viewPagerScroller.setScrollDuration(800);
        viewPagerScroller.initViewPagerScroll(verticalViewPager);


        verticalViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Restarting on each selection resets the 4-second delay, so a manual swipe gets a
                // full interval before the next automatic move.
                startBanner(verticalViewPager);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        verticalAdatapter.setOnViewPagerItemClickListener(new VerticalAdatapter.OnViewPagerItemClickListener() {
            @Override
            public void onViewPagerItemClick(ChatRoomLastMessageInfoResult.ChatRoomLastMessageInfo data) {
                listener.onClickChatBroadcast(data);
            }
        });

        // Covers messages that arrived while the pager did not exist yet.
        if (result != null && result.size() > 0) {
            verticalAdatapter.setData(result);
            verticalViewPager.setCurrentItem(currentItem);
            startBanner(verticalViewPager);
        }
    }

    public void setChatRoomLastMessageInfo(List<ChatRoomLastMessageInfoResult.ChatRoomLastMessageInfo> result) {
        this.result = result;

        if (result != null && result.size() > 0) {
            // The pager is null until the hot page has been bound; `result` is still stored for
            // that bind.
            if (verticalViewPager == null) {
                return;
            }
            verticalAdatapter.setData(result);
            verticalViewPager.setCurrentItem(currentItem);
            startBanner(verticalViewPager);
        }
    }

    public void setBannerVisible(boolean hotRoomBannerShow) {
        // The header is only ever removed here; `bindHotRoomData` adds it back when the hot page
        // is rebuilt.
        if (mHeaderView != null && char_room_grid != null && !hotRoomBannerShow) {
            char_room_grid.removeHeaderView(mHeaderView);
        }
    }

    ///实现接口
    interface ChatRoomListener {
        void onMyRoomItemClick(ChatRoomMeListResult.Data data);//点击自己聊天室事件

        void onHotRoomItemClick(ChatRoomHotListResult.Data data);//点击item

        void onClickChatBroadcast(ChatRoomLastMessageInfoResult.ChatRoomLastMessageInfo data);//喊话

        void onRefresh(PullToRefreshLayout pullToRefreshLayout);//刷新

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);//加载

        void onCreateChatRoom();//创建聊天室
    }

    /**
     * Handlers call the listener without null checks, so it must be set before the pages can be
     * interacted with.
     */
    public void setChatRoomListener(ChatRoomListener listener) {
        this.listener = listener;
    }


    public void startBanner(final ViewPager viewPager) {

        // Disposing any running timer first keeps exactly one interval driving the banner.
        stopBanner();

        // `Observable.interval` ticks on RxJava's computation scheduler, and `observeOn` moves
        // `setCurrentItem` onto the main thread.
        timer = Observable.interval(4, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        try {

                            currentItem++;
                            // Wraps the index: after 999 the next tick goes to 1000 and is reset
                            // to 0.
                            if (currentItem >= 1000) {
                                currentItem = 0;
                            }
                            viewPager.setCurrentItem(currentItem);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    public void stopBanner() {
        // `timer` is null until the first `startBanner` call.
        if (timer != null && !timer.isDisposed())
            timer.dispose();
    }


    ///刷新和加载监听实现类
    public class MyListener implements PullToRefreshLayout.OnRefreshListener {

        /**
         * Forwards pull-to-refresh and load-more gestures from the hot page's layout to the room
         * listener.
         */
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            listener.onRefresh(pullToRefreshLayout);
            // The refresh indicator is closed right after forwarding, without waiting for the
            // listener; load-more instead leaves finishing to the listener, which receives the
            // layout.
            pullToRefreshLayout.refreshFinish(0);
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            listener.onLoadMore(pullToRefreshLayout);
        }

    }
}

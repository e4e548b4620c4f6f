/*
 * Drives a ListView whose position 0 is a header built from element 0 of the data list; positions
 * 1 and up are message rows. The header holds a chat-room carousel, a ViewPager fed by
 * HomeChatRoomPagerAdapter with the rooms grouped three per page and advanced every 4 seconds by
 * an Rx interval timer, and a horizontal "latest recommendation" RecyclerView. Each message row
 * shows either the server result's own fields or a TTNativeAd feed ad. All clicks are routed to
 * one Listener. The carousel timer keeps running until stopBanner is called or another startBanner
 * call replaces it, and both the timer and the scroll listener share currentItem.
 */
package com.obdevex.kids.ui.home.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.obdevex.kids.R;
import com.obdevex.kids.network.response.ChatRoomInfoListResult;
import com.obdevex.kids.network.response.GetAppMessageResult;
import com.obdevex.kids.network.response.QueryProductInfoResult;
import com.obdevex.kids.ui.home.fragment.LatestRecommendationAdapter;
import com.obdevex.kids.utils.DensityUtil;
import com.obdevex.kids.view.ViewPagerScroller;
import com.facebook.drawee.view.SimpleDraweeView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PlaceHolderAdapter extends BaseAdapter implements HomeChatRoomPagerAdapter.OnViewPagerItemClickListener {

    /**
     * Message results; element 0 feeds only the header, so an empty list yields no rows at all,
     * while null still yields the bare header.
     */
    private List<GetAppMessageResult.Result> list;
    /**
     * Last non-empty chat-room list received; it outlives individual binds, so an empty update
     * keeps showing the earlier rooms.
     */
    private List<ChatRoomInfoListResult.ChatRoomInfo> mList;

    private Context context;

    private final int HEAD_ITEM = 0;
    private final int LIST_ITEM = 1;
    /**
     * Carousel page index shared by the page-change listener and the timer; the listener resets it
     * to the page being scrolled and the timer increments it on every tick.
     */
    private int currentItem = 0;
    /**
     * Background drawables assigned to rooms in rotation by processData.
     */
    int[] drawables = {R.drawable.bg_hot_room0, R.drawable.bg_hot_room1, R.drawable.bg_hot_room2, R.drawable.bg_hot_room3,
            R.drawable.bg_hot_room4, R.drawable.bg_hot_room5};
    private Disposable timer;

    /**
     * Created once, together with the header view it belongs to, so recycled header views keep the
     * same pager adapter.
     */
    private HomeChatRoomPagerAdapter mHomeChatRoomPagerAdapter;

    public PlaceHolderAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list still reports one item so the header row is drawn.
        return list == null ? 1 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; every other position is a message row.
        if (position != 0) {
            return LIST_ITEM;
        }
        return HEAD_ITEM;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        int viewType = getItemViewType(position);
        final ViewHolder viewHolder;

        if (convertView == null) {

            viewHolder = new ViewHolder();

            if (viewType == HEAD_ITEM) {

                convertView = LayoutInflater.from(context).inflate(R.layout.item_home_place_holder_head, parent, false);
                viewHolder.latest_recommendation_ll = convertView.findViewById(R.id.latest_recommendation_ll);
                viewHolder.latest_recommendation = convertView.findViewById(R.id.latest_recommendation);
                viewHolder.chat_room_title = convertView.findViewById(R.id.chat_room_title);
                viewHolder.more_chat_room = convertView.findViewById(R.id.more_chat_room);
                viewHolder.home_chat_room_list_ll = convertView.findViewById(R.id.home_chat_room_list_ll);

                viewHolder.viewPager = convertView.findViewById(R.id.chat_room_view_pager);

                // Slows page changes to an 800 ms animation, for both timer-driven and
                // programmatic moves.
                ViewPagerScroller scroller = new ViewPagerScroller(context);
                scroller.setScrollDuration(800);
                scroller.initViewPagerScroll(viewHolder.viewPager);

                mHomeChatRoomPagerAdapter = new HomeChatRoomPagerAdapter(context);
                viewHolder.viewPager.setAdapter(mHomeChatRoomPagerAdapter);
                // Chat-room taps come back through onViewPagerItemClick and are forwarded to the
                // Listener.
                mHomeChatRoomPagerAdapter.setOnViewPagerItemClickListener(this);

                viewHolder.latest_recommendation.setFocusable(true);

            } else if (viewType == LIST_ITEM) {

                convertView = LayoutInflater.from(context).inflate(R.layout.item_fragment_app_message, parent, false);
                viewHolder.item_image = convertView.findViewById(R.id.item_image);
                viewHolder.red_point = convertView.findViewById(R.id.red_point);
                viewHolder.item_title = convertView.findViewById(R.id.item_title);
                viewHolder.item_title2 = convertView.findViewById(R.id.item_title2);
                viewHolder.item_price = convertView.findViewById(R.id.item_price);
                viewHolder.click_able_icon = convertView.findViewById(R.id.click_able_icon);

                viewHolder.new_title_container = convertView.findViewById(R.id.new_title_container);
                viewHolder.new_title_more = convertView.findViewById(R.id.news_title_more);
                viewHolder.app_message_container = convertView.findViewById(R.id.app_message_container);

            } else {
                convertView = new View(context);
            }
            // The same ViewHolder type serves both layouts, and only the fields for the inflated
            // layout are set.
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (viewType == HEAD_ITEM) {

            if (list != null) {

                final GetAppMessageResult.Result result = list.get(0);

                // chat room
                final ChatRoomInfoListResult.Result chatRoomHomes = result.chatRoomHomes;
                if (chatRoomHomes != null) {
                    List<ChatRoomInfoListResult.ChatRoomInfo> ChatRoomInfoList = chatRoomHomes.list;
                    // An empty or null room list leaves mList unchanged instead of clearing the
                    // carousel.
                    if (ChatRoomInfoList != null && ChatRoomInfoList.size() > 0) {
                        mList = ChatRoomInfoList;
                    }

                    String content = chatRoomHomes.content;

                    // The span covers indexes 0 to 4, so the title needs at least four characters;
                    // for a six-character title the first four are colored and the last two keep
                    // the default color.
                    if (!TextUtils.isEmpty(content) && content.length() > 3) {
                        Spannable sp = new SpannableString(content);
                        sp.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_chat_room_title_start)),
                                0, 4, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        viewHolder.chat_room_title.setText(sp);
                    } else {
                        viewHolder.chat_room_title.setText(content);
                    }

                    // The carousel section is only made visible and started once some room list
                    // has been received.
                    if (mList != null) {

                        List<List<ChatRoomInfoListResult.ChatRoomInfo>> chatRoomInfoData = processData(mList);
                        mHomeChatRoomPagerAdapter.setData(context, chatRoomInfoData);
                        viewHolder.home_chat_room_list_ll.setVisibility(View.VISIBLE);
                        // startBanner disposes any running timer first, so rebinding the header
                        // never leaves two timers advancing the pager.
                        startBanner(viewHolder.viewPager);
                    }

                    final ViewPager viewPager1 = viewHolder.viewPager;
                    viewHolder.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int i, float v, int i1) {
                            // Any scroll, including one the timer itself causes, syncs currentItem
                            // to the current page and restarts the 4-second countdown from that
                            // point.
                            currentItem = i;
                            startBanner(viewPager1);
                        }

                        @Override
                        public void onPageSelected(int i) {
                        }

                        @Override
                        public void onPageScrollStateChanged(int i) {
                        }
                    });
                }

                // latest recommendation
                List<QueryProductInfoResult.Data> latestRecommendation = result.latestRecommendation;
                if (latestRecommendation != null && latestRecommendation.size() > 0) {
                    viewHolder.latest_recommendation_ll.setVisibility(View.VISIBLE);
                    // A new adapter is built on every header bind from the current recommendation
                    // list.
                    LatestRecommendationAdapter latestRecommendationAdapter = new LatestRecommendationAdapter(LayoutInflater.from(context), latestRecommendation);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    viewHolder.latest_recommendation.setLayoutManager(layoutManager);
                    viewHolder.latest_recommendation.setAdapter(latestRecommendationAdapter);
                    latestRecommendationAdapter.setMyListener(new LatestRecommendationAdapter.MyOnItemClickListener() {
                        @Override
                        public void OnItemClick(QueryProductInfoResult.Data data) {
                            if (listener != null) {
                                listener.onClickActionButton6(data);
                            }
                        }
                    });
                } else {
                    viewHolder.latest_recommendation_ll.setVisibility(View.GONE);
                }

            }

            // Bound even when list is null, so the "more" link works on the bare header.
            viewHolder.more_chat_room.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClickChatRoomMore();
                    }
                }
            });
        } else {

            // Here position is at least 1, and it indexes the same list whose element 0 feeds the
            // header.
            final GetAppMessageResult.Result result = list.get(position);
            if (result.ttFeedAd == null) {

                // The price field is reused to show begintime for ordinary messages.
                viewHolder.item_image.setImageURI(result.bannerpicurl);
                viewHolder.item_title.setText(result.atitle);
                viewHolder.item_title2.setText(result.btitle);
                viewHolder.item_price.setText(result.begintime);
                viewHolder.item_price.setTextColor(context.getResources().getColor(R.color.text));
                // Color, background and margins are set on every bind because the ad branch
                // changes them on recycled rows.
                viewHolder.item_price.setBackground(context.getResources().getDrawable(R.drawable.ad_normal_bg));

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder.item_price.getLayoutParams();
                params.setMargins(DensityUtil.dip2px(context, 15),
                        DensityUtil.dip2px(context, 1), 0, DensityUtil.dip2px(context, 11));
                viewHolder.item_price.setLayoutParams(params);

                RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) viewHolder.click_able_icon.getLayoutParams();
                params1.setMargins(DensityUtil.dip2px(context, 0),
                        DensityUtil.dip2px(context, 4), DensityUtil.dip2px(context, 15), 0);
                viewHolder.click_able_icon.setLayoutParams(params1);

                // The red dot marks unread messages only.
                if (result.isRead) {
                    viewHolder.red_point.setVisibility(View.GONE);
                } else {
                    viewHolder.red_point.setVisibility(View.VISIBLE);
                }

                viewHolder.app_message_container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onClickItem(result);
                        }
                    }
                });

                // The section title block appears above the first message row only, at position 1.
                if (position == 1) {
                    viewHolder.new_title_container.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.new_title_container.setVisibility(View.GONE);
                }

                viewHolder.new_title_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onClickNewsTitleMore();
                        }
                    }
                });

            } else {

                // The row's own click handler is removed so taps are left to the ad SDK's
                // registered interaction.
                viewHolder.app_message_container.setOnClickListener(null);

                // Uses the first image of the ad's image list.
                viewHolder.item_image.setImageURI(result.ttFeedAd.getImageList().get(0).getImageUrl());
                viewHolder.item_title.setText(result.ttFeedAd.getTitle());
                viewHolder.item_title2.setText(result.ttFeedAd.getDescription());
                // The price field shows the ad marker text instead of a time.
                viewHolder.item_price.setText(R.string.ad_text_flag);
                viewHolder.item_price.setTextColor(context.getResources().getColor(R.color.ad_flag_text_color));
                viewHolder.item_price.setBackground(context.getResources().getDrawable(R.drawable.ad_flag_bg));

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder.item_price.getLayoutParams();
                params.setMargins(DensityUtil.dip2px(context, 15),
                        DensityUtil.dip2px(context, 5), 0, DensityUtil.dip2px(context, 15));
                viewHolder.item_price.setLayoutParams(params);

                RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) viewHolder.click_able_icon.getLayoutParams();
                params1.setMargins(DensityUtil.dip2px(context, 0),
                        DensityUtil.dip2px(context, 13), DensityUtil.dip2px(context, 15), 0);
                viewHolder.click_able_icon.setLayoutParams(params1);

                viewHolder.red_point.setVisibility(View.GONE);
                viewHolder.new_title_container.setVisibility(View.GONE);

                // Registers the whole row as the ad view and app_message_container as its
                // clickable area; the callbacks do nothing further.
                result.ttFeedAd.registerViewForInteraction((ViewGroup) convertView, viewHolder.app_message_container, new TTNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, TTNativeAd ad) {

                    }

                    @Override
                    public void onAdCreativeClick(View view, TTNativeAd ad) {

                    }

                    @Override
                    public void onAdShow(TTNativeAd ad) {

                    }
                });

            }
        }
        return convertView;
    }

    public void setData(List<GetAppMessageResult.Result> list) {
        // Stores the caller's list reference as-is; element 0 must carry the header data.
        this.list = list;
        notifyDataSetChanged();
    }

    class ViewHolder {
        TextView more_chat_room;
        TextView new_title_more;
        TextView chat_room_title;
        SimpleDraweeView item_image;
        ImageView red_point, click_able_icon;
        LinearLayout home_chat_room_list_ll;
        RelativeLayout new_title_container, app_message_container;
        TextView item_title, item_title2, item_price;
        RecyclerView latest_recommendation;
        LinearLayout latest_recommendation_ll;
        android.support.v4.view.ViewPager viewPager;
    }

    public void startBanner(ViewPager viewPager) {
        stopBanner();
        // Emits every 4 seconds on the main thread; each tick moves the pager one page past
        // currentItem.
        timer = Observable.interval(4, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Catching inside the tick keeps an exception from reaching the
                        // subscription's error path, which would end the interval.
                        try {
                            currentItem++;
                            viewPager.setCurrentItem(currentItem);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    public void stopBanner() {
        // Disposing is skipped when no timer has started or it is already disposed.
        if (timer != null && !timer.isDisposed()) {
            timer.dispose();
        }
    }

    /**
     * Splits rooms into pages of at most three, in order, and assigns each room a background by
     * its index. For 7 rooms the pages are [0,1,2], [3,4,5], [6], and room 6 gets drawables[0]
     * because 6 % 6 is 0. The ChatRoomInfo objects are modified in place, and an empty input gives
     * an empty list.
     */
    private List<List<ChatRoomInfoListResult.ChatRoomInfo>> processData(List<ChatRoomInfoListResult.ChatRoomInfo> list) {
        List<List<ChatRoomInfoListResult.ChatRoomInfo>> lists = new ArrayList<>();

        List<ChatRoomInfoListResult.ChatRoomInfo> itemList = new ArrayList<>();
        for (int j = 0; j < list.size(); j++) {
            ChatRoomInfoListResult.ChatRoomInfo chatRoomInfo = list.get(j);
            chatRoomInfo.backgroundId = drawables[j % drawables.length];
            itemList.add(chatRoomInfo);
            if (itemList.size() == 3) {
                lists.add(itemList);
                itemList = new ArrayList<>();
            }
        }
        // Keeps a trailing partial page; full pages were already added inside the loop.
        if (itemList.size() > 0 && itemList.size() < 3) {
            lists.add(itemList);
        }
        return lists;
    }

    public List<GetAppMessageResult.Result> getData() {
        // Returns the stored list itself, so changes the caller makes to it show up in this
        // adapter's rows.
        return list;
    }

    @Override
    public void onViewPagerItemClick(ChatRoomInfoListResult.ChatRoomInfo data) {
        if (listener != null) {
            listener.onClickChatRoom(data);
        }
    }

    private Listener listener;

    public interface Listener {
        void onClickItem(GetAppMessageResult.Result result);

        void onClickNewsTitleMore();

        void onClickActionButton6(QueryProductInfoResult.Data data);

        void onClickChatRoomMore();

        void onClickChatRoom(ChatRoomInfoListResult.ChatRoomInfo data);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}

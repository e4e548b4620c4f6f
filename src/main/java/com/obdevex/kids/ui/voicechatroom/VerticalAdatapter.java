/*
 * Shows the latest message of each chat room as pages of a ViewPager that appears endless.
 * getCount reports a thousand copies of the list, and each position is mapped back to an entry
 * with position modulo the list size. instantiateItem inflates each page fresh, binds it, adds it
 * to the container and returns it as its own key object; destroyItem removes it again. A tap on a
 * page hands its entry to the OnViewPagerItemClickListener, and setData replaces the list and
 * rebuilds the pages.
 */
package com.obdevex.kids.ui.voicechatroom;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdevex.kids.R;
import com.obdevex.kids.network.response.ChatRoomLastMessageInfoResult;
import com.obdevex.kids.utils.Base64Utils;
import com.obdevex.kids.utils.ImageUris;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 顶部循环遍历View的adapter
 *
 */
public class VerticalAdatapter extends PagerAdapter {

    private List<ChatRoomLastMessageInfoResult.ChatRoomLastMessageInfo> list;

    private Context context;
    /**
     * These view fields are overwritten on every bind and point at the most recently instantiated
     * page; they hold the right views only between the lookups in bindBroadcastData and the
     * setBrodcastContent call it makes.
     */
    RelativeLayout mBroadcast_container;
    SimpleDraweeView mTop_view_icon;
    TextView mTop_view_room_name;
    TextView mTop_view_room_content;
    OnViewPagerItemClickListener itemClickListener;
    public VerticalAdatapter(Context context) {
        this.context = context;
    }

    //set data
    public void setData(List<ChatRoomLastMessageInfoResult.ChatRoomLastMessageInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // For example, 3 entries give 3000 pages, and page 1234 shows entry 1234 % 3 = 1.
        return list == null ? 0 : list.size() * 1000;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the pager destroy and recreate every page after
        // notifyDataSetChanged, so pages built from an older list are not kept.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the page view itself, so comparing identity is enough.
        return view == o;
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = getView(container, position);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

        View view = (View) object;
        container.removeView(view);
    }

    //create a view of  the viewpager
    private View getView(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_broadcast_message, null);
        bindBroadcastData(view, position);
        container.addView(view);
        return view;
    }

    private void bindBroadcastData(View view, final int position) {
        mTop_view_icon = (SimpleDraweeView) view.findViewById(R.id.top_view_icon);
        mTop_view_room_name = (TextView) view.findViewById(R.id.top_view_room_name);
        mTop_view_room_content = (TextView) view.findViewById(R.id.top_view_room_content);
        mBroadcast_container = (RelativeLayout) view.findViewById(R.id.broadcast_container);
        mBroadcast_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index comes from the captured position and the list current at click time;
                // itemClickListener has to be set before any tap reaches here.
                if (list != null && list.size() > 0) {
                    itemClickListener.onViewPagerItemClick(list.get(position % list.size()));
                }
            }
        });
        setBrodcastContent(list, position);

    }

    /**
     * Does nothing for a null or empty list or a null entry, leaving the inflated layout's
     * defaults on the page.
     */
    private void setBrodcastContent(List<ChatRoomLastMessageInfoResult.ChatRoomLastMessageInfo> result, int position) {

        if (result != null && result.size() > 0) {
            ChatRoomLastMessageInfoResult.ChatRoomLastMessageInfo chatRoomLastMessageInfo = result.get(position % result.size());

            String content = "";

            if (chatRoomLastMessageInfo != null) {
                content = getContentString(chatRoomLastMessageInfo, content);
                mTop_view_icon.setImageURI(TextUtils.isEmpty(chatRoomLastMessageInfo.roomimageurl) ? ImageUris.getResUri(R.drawable.default_icon) :
                        Uri.parse(chatRoomLastMessageInfo.roomimageurl));

                mTop_view_room_name.setText(chatRoomLastMessageInfo.roomname);
                mTop_view_room_content.setText(content);
            }
        }
    }

    private String getContentString(ChatRoomLastMessageInfoResult.ChatRoomLastMessageInfo chatRoomLastMessageInfo, String content) {
        if (chatRoomLastMessageInfo.filetype == 1) {//语音
            content = "发来一条语音";
        } else if (chatRoomLastMessageInfo.filetype == 2) {//图片
            content = "发来一张图片";
        } else if (chatRoomLastMessageInfo.filetype == 3) {//消息
            String[] bodySpilt = Base64Utils.setDecrypt(chatRoomLastMessageInfo.body).split("@eiot@");
            if (bodySpilt.length > 1) {
                content = bodySpilt[1];
            }
        } else if (chatRoomLastMessageInfo.filetype == 4) {
            content = "发来一个视频";
        }
        return content;
    }

    public void setOnViewPagerItemClickListener(OnViewPagerItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }
    public interface OnViewPagerItemClickListener{
        void onViewPagerItemClick(ChatRoomLastMessageInfoResult.ChatRoomLastMessageInfo chatRoomLastMessageInfo);
    }
}

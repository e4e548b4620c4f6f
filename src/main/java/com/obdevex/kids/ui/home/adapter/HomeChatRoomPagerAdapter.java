/*
 * Pages through groups of chat rooms, where each page shows up to three rooms with an image, a
 * name and a background, and reports a tapped room to one listener. setData stores the list of
 * groups and a Context, and getView maps any page position back to a group by modulo, so the
 * groups repeat as the user swipes. Each page is inflated fresh in instantiateItem and removed
 * again in destroyItem.
 */
package com.obdevex.kids.ui.home.adapter;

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
import com.obdevex.kids.network.response.ChatRoomInfoListResult;
import com.obdevex.kids.utils.ImageUris;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class HomeChatRoomPagerAdapter extends PagerAdapter {

	Context context;
	/**
	 * Each inner list holds the rooms of one page; bindData fills a slot only for indexes 0 to 2,
	 * so any entries after the third are not shown.
	 */
	List<List<ChatRoomInfoListResult.ChatRoomInfo>> list;

	public void setData(Context context,List<List<ChatRoomInfoListResult.ChatRoomInfo>>
			list) {
		// The Context is replaced along with the data, and it is used for inflating pages and
		// loading backgrounds.
		this.context = context;
		this.list = list;
		notifyDataSetChanged();
	}

	public HomeChatRoomPagerAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		// Large page count so the pager can scroll around the pages seemingly endlessly
		return list == null ? 0 : list.size() * 1000;
	}

	@Override
	public int getItemPosition(@NonNull Object object) {
		// Rebuild every page after setData so refreshed rooms are shown.
		return POSITION_NONE;
	}

	@Override
	public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
		// instantiateItem returns the page view itself as the key, so an identity check is enough.
		return view == o;
	}

	@NonNull
	@Override
	public Object instantiateItem(@NonNull ViewGroup container, int position) {
		View view = getView(container, position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
		View view = (View) object;
		container.removeView(view);
	}

	private View getView(ViewGroup container, int position) {
		// With 4 groups, page 2005 uses 2005 % 4 = 1, the second group. When list is null or
		// empty, getCount is 0, so no page is requested.
		final List<ChatRoomInfoListResult.ChatRoomInfo> chatRoomInfos = list.get(position %
				list .size());

		View view = LayoutInflater.from(context).inflate(R.layout.pager_chat_room_list,
				container, false);

		bindData(chatRoomInfos, view);

		return view;
	}

	private void bindData(final List<ChatRoomInfoListResult.ChatRoomInfo> chatRoomInfos,
	                      View view) {
		RelativeLayout container0 = (RelativeLayout) view.findViewById(R.id
				.chat_room_item_container0);
		RelativeLayout container1 = (RelativeLayout) view.findViewById(R.id
				.chat_room_item_container1);
		RelativeLayout container2 = (RelativeLayout) view.findViewById(R.id
				.chat_room_item_container2);

		SimpleDraweeView chat_room_item0 = (SimpleDraweeView) view.findViewById(R.id
				.chat_room_item0);
		SimpleDraweeView chat_room_item1 = (SimpleDraweeView) view.findViewById(R.id
				.chat_room_item1);
		SimpleDraweeView chat_room_item2 = (SimpleDraweeView) view.findViewById(R.id
				.chat_room_item2);

		TextView chat_room_name0 = (TextView) view.findViewById(R.id.chat_room_name0);
		TextView chat_room_name1 = (TextView) view.findViewById(R.id.chat_room_name1);
		TextView chat_room_name2 = (TextView) view.findViewById(R.id.chat_room_name2);

		// All three slots are hidden first and only slots with a room are shown again, so a group
		// of two rooms leaves the third slot hidden.
		container0.setVisibility(View.GONE);
		container1.setVisibility(View.GONE);
		container2.setVisibility(View.GONE);
		for (int i = 0; i < chatRoomInfos.size(); i++) {
			ChatRoomInfoListResult.ChatRoomInfo chatRoomInfo = chatRoomInfos.get(i);
			String mIcon = chatRoomInfo.createuserimageurl;
			// backgroundId is passed to getDrawable as a drawable resource id, so every room must
			// carry the id of an existing drawable.
			int backgroundId = chatRoomInfo.backgroundId;
			String name = chatRoomInfo.roomname;
			Uri uri;
			// A null or empty image URL falls back to the bundled default icon.
			if (TextUtils.isEmpty(mIcon)) {
				uri = ImageUris.getResUri(R.drawable.default_icon);
			}else {
				uri = Uri.parse(mIcon);
			}
			if (i == 0) {
				container0.setVisibility(View.VISIBLE);
				container0.setBackground(context.getResources().getDrawable(backgroundId));
				chat_room_name0.setText(name);
				chat_room_item0.setImageURI(uri);
			} else if (i == 1) {
				container1.setVisibility(View.VISIBLE);
				container1.setBackground(context.getResources().getDrawable(backgroundId));
				chat_room_name1.setText(name);
				chat_room_item1.setImageURI(uri);
			} else if (i == 2) {
				container2.setVisibility(View.VISIBLE);
				container2.setBackground(context.getResources().getDrawable(backgroundId));
				chat_room_name2.setText(name);
				chat_room_item2.setImageURI(uri);
			}
		}

		// Listeners go on all three images, but a slot with no room sits inside a hidden container
		// and can't be tapped, so get(1) and get(2) are reached only when those rooms exist.
		// setOnViewPagerItemClickListener must be called before the first tap.
		chat_room_item0.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				itemClickListener.onViewPagerItemClick(chatRoomInfos.get(0));
			}
		});

		chat_room_item1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				itemClickListener.onViewPagerItemClick(chatRoomInfos.get(1));
			}
		});

		chat_room_item2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				itemClickListener.onViewPagerItemClick(chatRoomInfos.get(2));
			}
		});

	}

	/**
	 * This one listener is shared by every page and every slot.
	 */
	OnViewPagerItemClickListener itemClickListener;

	public void setOnViewPagerItemClickListener(OnViewPagerItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	public interface OnViewPagerItemClickListener {
		void onViewPagerItemClick(ChatRoomInfoListResult.ChatRoomInfo t);
	}
}

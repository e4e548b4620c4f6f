/*
 * Adapts a list of hot chat rooms to AdapterView rows. getView reuses recycled views through a
 * ViewHolder kept in the view tag. It fills each row with the room name, the owner name followed
 * by a count, an optional tag and the owner's avatar. upDate swaps the whole list and asks the
 * view to redraw.
 */
package com.obdevex.kids.ui.voicechatroom;

import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdevex.kids.R;
import com.obdevex.kids.network.response.ChatRoomHotListResult;
import com.obdevex.kids.utils.ImageUris;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class HotRoomAdapter extends BaseAdapter {
    List<ChatRoomHotListResult.Data> list;
    Context context;
    /**
     * Row backgrounds cycle through these six drawables by position; for example, position 7 gets
     * index 7 % 6 = 1, which is bg_hot_room1.
     */
    int[] drawables = {R.drawable.bg_hot_room0, R.drawable.bg_hot_room1, R.drawable.bg_hot_room2,
            R.drawable.bg_hot_room3, R.drawable.bg_hot_room4, R.drawable.bg_hot_room5};

    public HotRoomAdapter(Context context, List<ChatRoomHotListResult.Data> list) {
        this.list = list;
        this.context = context;
    }

    public void upDate(List<ChatRoomHotListResult.Data> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list, which the constructor and upDate both accept, counts as zero rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed, not the room entry; the entry can only be reached
        // through list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // With nothing to recycle, the row is inflated and its child views are looked up once and
        // stored in the tag; a recycled view reuses that holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_chat_hot_room, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.item_container = (RelativeLayout) convertView.findViewById(R.id.item_container);
            viewHolder.room_dsc = (TextView) convertView.findViewById(R.id.room_dsc);
            viewHolder.room_owner_name = (TextView) convertView.findViewById(R.id.room_owner_name);
            viewHolder.room_tag = (TextView) convertView.findViewById(R.id.room_tag);
            viewHolder.item_iv = (SimpleDraweeView) convertView.findViewById(R.id.item_iv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ChatRoomHotListResult.Data data = list.get(position);

        viewHolder.item_container.setBackground(context.getResources().getDrawable(R.drawable.bg_hot_room2));

        viewHolder.item_container
                .setBackground(context.getResources().getDrawable(drawables[position % drawables.length]));

        viewHolder.room_dsc.setText(data.roomname);

        String preFix = data.createusername + "  ";
        // Type 1 rooms show the total addallnum with a "people have visited" suffix; other types
        // show the current num with a "people" suffix.
        String afterFix = data.type == 1 ? (data.addallnum + "人来过") : (data.num + "人");
        String str = preFix + afterFix;
        Spannable sp = new SpannableString(str);
        // The span starts at preFix.length(), so only the count is drawn at 12dp while the owner
        // name keeps the TextView's size. A three-letter name gives a 5-char prefix (the name plus
        // two spaces), and the span covers char 5 to the end.
        sp.setSpan(new AbsoluteSizeSpan(12, true), preFix.length(), str.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        viewHolder.room_owner_name.setText(sp);

		// Both branches set visibility because a recycled row may still carry the previous row's
		// state.
		if (TextUtils.isEmpty(data.roomtag)) {
            viewHolder.room_tag.setVisibility(View.GONE);
        } else {
            viewHolder.room_tag.setVisibility(View.VISIBLE);
            viewHolder.room_tag.setText(data.roomtag);
        }

        // A null or empty avatar URL falls back to the bundled default_icon resource URI.
        viewHolder.item_iv
                .setImageURI(TextUtils.isEmpty(data.createuserimageurl)
                        ? ImageUris.getResUri(R.drawable.default_icon)
                        : Uri.parse(data.createuserimageurl));
        return convertView;
    }

    class ViewHolder {
        RelativeLayout item_container;
        TextView room_dsc, room_owner_name, room_tag;
        SimpleDraweeView item_iv;
    }
}

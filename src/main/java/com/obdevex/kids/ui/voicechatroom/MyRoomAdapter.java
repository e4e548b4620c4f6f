package com.obdevex.kids.ui.voicechatroom;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdevex.kids.R;
import com.obdevex.kids.network.response.ChatRoomMeListResult;
import com.obdevex.kids.utils.ImageUris;

import java.util.List;

/**
 * 我的聊天室：房间名、最后一条消息和它的时间、未读数（行的样子同热门聊天室）
 */
public class MyRoomAdapter extends BaseAdapter {
    List<ChatRoomMeListResult.Data> list;
    Context context;
    int[] drawables = {R.drawable.bg_hot_room0, R.drawable.bg_hot_room1, R.drawable.bg_hot_room2,
            R.drawable.bg_hot_room3, R.drawable.bg_hot_room4, R.drawable.bg_hot_room5};

    public MyRoomAdapter(Context context, List<ChatRoomMeListResult.Data> list) {
        this.context = context;
        this.list = list;
    }

    public void upDate(List<ChatRoomMeListResult.Data> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_chat_hot_room, parent, false);
        }
        ChatRoomMeListResult.Data data = list.get(position);
        convertView.findViewById(R.id.item_container).setBackgroundResource(drawables[position % drawables.length]);
        ((TextView) convertView.findViewById(R.id.room_dsc)).setText(data.roomname);
        ((TextView) convertView.findViewById(R.id.room_owner_name)).setText(data.lastChatMessage + "  " + data.lastChatMessageTime);
        TextView room_tag = convertView.findViewById(R.id.room_tag);
        room_tag.setVisibility(data.unReadMessageCount > 0 ? View.VISIBLE : View.GONE);
        room_tag.setText(String.valueOf(data.unReadMessageCount));
        ((SimpleDraweeView) convertView.findViewById(R.id.item_iv)).setImageURI(TextUtils.isEmpty(data.createuserimageurl)
                ? ImageUris.getResUri(R.drawable.default_icon) : Uri.parse(data.createuserimageurl));
        return convertView;
    }
}

/*
 * Lists chat rooms as rows showing each room creator's image and sends a tapped room to one
 * listener. The room list can be passed to the constructor or set later through setData, which
 * replaces it and redraws every row. With no list set, the adapter reports zero rows.
 */
package com.obdevex.kids.ui.home.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obdevex.kids.R;
import com.obdevex.kids.network.response.ChatRoomInfoListResult;
import com.obdevex.kids.utils.ImageUris;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class HomeChatRoomListAdapter extends RecyclerView.Adapter<HomeChatRoomListAdapter.ViewHolder> {

    Context context;
    List<ChatRoomInfoListResult.ChatRoomInfo> list;

    public HomeChatRoomListAdapter(Context context, List<ChatRoomInfoListResult.ChatRoomInfo> list) {
        this.context = context;
        this.list = list;
    }
    /**
     * Leaves list null, so getItemCount returns 0 until setData is called.
     */
    public HomeChatRoomListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ChatRoomInfoListResult.ChatRoomInfo> list){
        this.list = list;
        // Every row is rebound, because no per-item change is worked out for the new list.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_room, viewGroup, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        final ChatRoomInfoListResult.ChatRoomInfo data = list.get(i);
        String mIcon = data.createuserimageurl;
        // TextUtils.isEmpty is true for both null and "", so either one falls back to the bundled
        // default_icon resource URI; any other value is parsed as a Uri.
        holder.item_icon_iv.setImageURI(TextUtils.isEmpty(mIcon)? ImageUris.getResUri(R.drawable
                .default_icon):Uri.parse(mIcon));

        // The tap is taken on item_container rather than the whole row; data is the room captured
        // at bind time, and setOnItemClickListener must be called before the first tap.
        holder.item_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onItemClick(data);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener{
        void onItemClick(ChatRoomInfoListResult.ChatRoomInfo item);
    }

    /**
     * Caches the tappable container and the icon view, found once per inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        View item_container;
        SimpleDraweeView item_icon_iv;

        public ViewHolder(View itemView) {
            super(itemView);
            item_container = itemView.findViewById(R.id.item_container);
            item_icon_iv = (SimpleDraweeView) itemView.findViewById(R.id.item_icon_iv);
        }
    }
}

/*
 * Binds each Contentinfolist into an item_style5 row: the image from contentimageurl, the name, a
 * play count formatted from allclicknum, and a gray icon chosen by contenttype. A tap passes the
 * item and its bound position to the listener given to setListener. Only the last position drops
 * its bottom margin, and every other row keeps a small gap below.
 */
package com.obdevex.kids.ui.home.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdevex.kids.R;
import com.obdevex.kids.network.response.ModelDataAdResult;
import com.obdevex.kids.ui.home.OnItemClickListener;
import com.obdevex.kids.utils.DensityUtil;
import com.obdevex.kids.view.SimpleAdapter;
import com.facebook.drawee.view.SimpleDraweeView;

public class AdapterStyle5 extends SimpleAdapter<ModelDataAdResult.Contentinfolist,AdapterStyle5.ViewHolder> {

    Context context;
    OnItemClickListener listener;

    public AdapterStyle5(LayoutInflater layoutInflater,Context context) {
        super(layoutInflater);
        this.context = context;
    }

    @Override
    protected ViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_style5, parent,false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindViewHolder(final ModelDataAdResult.Contentinfolist contentinfolist, ViewHolder holder, final int position) {
        holder.itemStyleImage.setImageURI(Uri.parse(contentinfolist.contentimageurl));
        holder.itemStyleTitle.setText(contentinfolist.contentname);
        // allclicknum is turned into a String and put into the play_num_text resource through
        // String.format, so that resource's placeholder must accept a string argument, as %s does.
        holder.playNum.setText(String.format(context.getString(R.string.play_num_text),String.valueOf(contentinfolist.allclicknum)));

        // A new listener is attached on every bind. It reads listener when tapped, so setListener
        // must have run first.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(contentinfolist,position);
            }
        });

        // Uses the same mapping as the other styles but with gray drawables. Unknown types clear
        // the icon, because holders are reused.
        switch (contentinfolist.contenttype){
            case "0":
                holder.contentTypeIcon.setImageResource(R.drawable.text_icon_gray);
                break;
            case "1":
                holder.contentTypeIcon.setImageResource(R.drawable.audio_gray);
                break;
            case "2":
                holder.contentTypeIcon.setImageResource(R.drawable.video_gray);
                break;
            default:
                holder.contentTypeIcon.setImageDrawable(null);
                break;
        }
        // All four margins are set in both branches, because a reused holder keeps the params from
        // its previous row. For 5 items, only position 4 gets a bottom of 0, and positions 0 to 3
        // get 2.5 as the bottom value.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(holder.itemContainer.getLayoutParams());
        if (position == getItemCount() - 1){
            params.setMargins(DensityUtil.dip2px(context,5),DensityUtil.dip2px(context,7.5f),DensityUtil.dip2px(context,5),DensityUtil.dip2px(context,0));
        }else {
            params.setMargins(DensityUtil.dip2px(context,5),DensityUtil.dip2px(context,7.5f),DensityUtil.dip2px(context,5),DensityUtil.dip2px(context,2.5f));
        }
        holder.itemContainer.setLayoutParams(params);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Caches the row's views at inflation time for every later bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView itemStyleImage;
        private TextView itemStyleTitle;
        private ImageView contentTypeIcon;
        private TextView playNum;
        private RelativeLayout itemContainer;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            itemStyleImage = itemView.findViewById(R.id.item_style_image);
            itemStyleTitle = itemView.findViewById(R.id.item_style_title);
            contentTypeIcon = itemView.findViewById(R.id.content_type_icon);
            playNum = itemView.findViewById(R.id.play_num);
            itemContainer = itemView.findViewById(R.id.item_container);
        }
    }
}

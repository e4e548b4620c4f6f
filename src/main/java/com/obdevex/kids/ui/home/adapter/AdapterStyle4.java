/*
 * Shows each Contentinfolist as a row inflated from item_style4, with an image loaded from
 * contentimageurl, the name, and an icon chosen by contenttype. SimpleAdapter is given the
 * inflater, and this class supplies its createViewHolder and bindViewHolder overrides.
 * bindViewHolder also sends taps to the listener stored by setListener and rewrites the
 * container's margins and height. The last three positions lose their bottom margin.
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

public class AdapterStyle4 extends SimpleAdapter<ModelDataAdResult.Contentinfolist,AdapterStyle4.ViewHolder> {

    Context context;
    /**
     * Set only through setListener. The click handler reads it at tap time, so it must be set
     * before any row is tapped.
     */
    OnItemClickListener listener;

    public AdapterStyle4(LayoutInflater layoutInflater,Context context) {
        super(layoutInflater);
        this.context = context;
    }

    @Override
    protected ViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_style4, parent,false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindViewHolder(final ModelDataAdResult.Contentinfolist contentinfolist, ViewHolder holder, final int position) {
        holder.itemStyle2Image.setImageURI(Uri.parse(contentinfolist.contentimageurl));
        holder.itemStyle2Title.setText(contentinfolist.contentname);
        // The String switch maps "0", "1" and "2" to icons. Any other value clears the image, so a
        // reused holder does not keep the previous row's icon. A null contenttype makes the switch
        // throw NullPointerException.
        switch (contentinfolist.contenttype){
            case "0":
                holder.contentTypeIcon.setImageResource(R.drawable.text_icon);
                break;
            case "1":
                holder.contentTypeIcon.setImageResource(R.drawable.audio_white);
                break;
            case "2":
                holder.contentTypeIcon.setImageResource(R.drawable.video);
                break;
            default:
                holder.contentTypeIcon.setImageDrawable(null);
                break;
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(contentinfolist,position);
            }
        });

        // Copies the container's current params so its other fields survive. Both branches then
        // overwrite all four margins, because a reused holder still carries the margins of the row
        // it last showed.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(holder.itemContainer.getLayoutParams());
        // With 9 items, positions 8, 7 and 6 match and get a bottom margin of 0. With 2 items,
        // both positions match.
        if (position == getItemCount() - 1||position == getItemCount() -2||position == getItemCount() -3 ){
            params.setMargins(DensityUtil.dip2px(context,5),DensityUtil.dip2px(context,7.5f),DensityUtil.dip2px(context,5),DensityUtil.dip2px(context,0));
        }else {
            params.setMargins(DensityUtil.dip2px(context,5),DensityUtil.dip2px(context,7.5f),DensityUtil.dip2px(context,5),DensityUtil.dip2px(context,7.5f));
        }
        // The height is reset on every bind to the value dip2px returns for 160.
        params.height = DensityUtil.dip2px(context,160);
        holder.itemContainer.setLayoutParams(params);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Holds the row's views, looked up once when the row is inflated, so each bind reads fields
     * instead of searching the view tree.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView itemStyle2Image;
        private TextView itemStyle2Title;
        private ImageView contentTypeIcon;
        private TextView itemStyle2PlayBtn;
        private RelativeLayout itemContainer;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            itemStyle2Image = itemView.findViewById(R.id.item_style2_image);
            contentTypeIcon = itemView.findViewById(R.id.content_type_icon);
            itemStyle2Title = itemView.findViewById(R.id.item_style2_title);
            itemStyle2PlayBtn = itemView.findViewById(R.id.item_style2_play_btn);
            itemContainer = itemView.findViewById(R.id.item_container);
        }
    }
}

/*
 * Binds each Contentinfolist into an item_style6 row with an image, the name, a formatted play
 * count, a contenttype icon, and a badge built from label and ifbuy. bindViewHolder picks the
 * badge's text, size, colour and background for each item. Taps reach the listener set through
 * setListener, and only the last position drops its bottom margin.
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

public class AdapterStyle6 extends SimpleAdapter<ModelDataAdResult.Contentinfolist,AdapterStyle6.ViewHolder> {

    Context context;
    OnItemClickListener listener;

    public AdapterStyle6(LayoutInflater layoutInflater, Context context) {
        super(layoutInflater);
        this.context = context;
    }

    @Override
    protected ViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_style6, parent,false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindViewHolder(final ModelDataAdResult.Contentinfolist contentinfolist, ViewHolder holder, final int position) {
        holder.itemStyleImage.setImageURI(Uri.parse(contentinfolist.contentimageurl));
        holder.itemStyleTitle.setText(contentinfolist.contentname);
        holder.playNum.setText(String.format(context.getString(R.string.play_num_text),String.valueOf(contentinfolist.allclicknum)));
        // "0", "1" and "2" select the same icons as AdapterStyle4. Any other value clears the
        // image, so a reused holder shows no icon.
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

        // Visibility and text size are reset before the switch, because cases 0 and default hide
        // the badge and case 4 shrinks its text to 9. Without this reset, a reused holder would
        // carry those settings into a row that needs the plain badge.
        holder.feeTypeIcon.setVisibility(View.VISIBLE);
        holder.feeTypeIcon.setTextSize(11);
        // label picks the badge. 0 and unknown values hide it, 1 shows the free text, 2 shows a
        // bought or payment text, 3 shows the vip text, and 4 shows the ad text with its own
        // colour and background. Cases 1 to 3 share white text, and cases 1 and 2 also share
        // style3_fee_bg1.
        switch (contentinfolist.label) {
            case 0:
                holder.feeTypeIcon.setVisibility(View.GONE);
                break;
            case 1:
                holder.feeTypeIcon.setText(context.getString(R.string.free));
                holder.feeTypeIcon.setTextColor(context.getResources().getColor(R.color.white));
                holder.feeTypeIcon.setBackground(context.getResources().getDrawable(R.drawable.style3_fee_bg1));
                break;
            case 2:
                // Only ifbuy equal to 1 counts as bought. For example, label 2 with ifbuy 0 shows
                // the payment text on style3_fee_bg1.
                if (contentinfolist.ifbuy==1){
                    holder.feeTypeIcon.setText(context.getString(R.string.hasbuy));
                }else {
                    holder.feeTypeIcon.setText(context.getString(R.string.payment));
                }
                holder.feeTypeIcon.setTextColor(context.getResources().getColor(R.color.white));
                holder.feeTypeIcon.setBackground(context.getResources().getDrawable(R.drawable.style3_fee_bg1));
                break;
            case 3:
                holder.feeTypeIcon.setText(context.getString(R.string.vip));
                holder.feeTypeIcon.setTextColor(context.getResources().getColor(R.color.white));
                holder.feeTypeIcon.setBackground(context.getResources().getDrawable(R.drawable.style3_fee_bg2));
                break;
            // Case 4 is the only case that changes the size, to 9. The reset before the switch
            // undoes it on the holder's next bind.
            case 4:
                holder.feeTypeIcon.setText(context.getString(R.string.ad));
                holder.feeTypeIcon.setTextSize(9);
                holder.feeTypeIcon.setTextColor(context.getResources().getColor(R.color.ad_color));
                holder.feeTypeIcon.setBackground(context.getResources().getDrawable(R.drawable.style3_fee_bg3));
                break;
            default:
                holder.feeTypeIcon.setVisibility(View.GONE);
                break;
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(contentinfolist,position);
            }
        });

        // Margins are rebuilt from the current params on each bind. With 6 items, only position 5
        // gets a bottom of 0, and positions 0 to 4 get 7.5.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(holder.itemContainer.getLayoutParams());
        if (position == getItemCount() - 1){
            params.setMargins(DensityUtil.dip2px(context,5),DensityUtil.dip2px(context,7.5f),DensityUtil.dip2px(context,5),DensityUtil.dip2px(context,0));
        }else {
            params.setMargins(DensityUtil.dip2px(context,5),DensityUtil.dip2px(context,7.5f),DensityUtil.dip2px(context,5),DensityUtil.dip2px(context,7.5f));
        }
        holder.itemContainer.setLayoutParams(params);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Looks up each row view once at inflation, including the badge text view used by the label
     * switch.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView itemStyleImage;
        private TextView itemStyleTitle;
        private ImageView contentTypeIcon;
        private TextView playNum;
        private TextView feeTypeIcon;
        private RelativeLayout itemContainer;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            itemStyleImage = itemView.findViewById(R.id.item_style_image);
            itemStyleTitle = itemView.findViewById(R.id.item_style_title);
            contentTypeIcon = itemView.findViewById(R.id.content_type_icon);
            playNum = itemView.findViewById(R.id.play_num);
            feeTypeIcon = itemView.findViewById(R.id.fee_type_icon);
            itemContainer = itemView.findViewById(R.id.item_container);
        }
    }
}

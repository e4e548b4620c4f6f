/*
 * Binds entries into card rows of R.layout.item_style3, filling the image, title and description,
 * a gray content-type icon, a fee tag with a shadow view, and a play count. The fee tag and the
 * shadow are reset to visible before the label switch, which hides both for label 0 or any unknown
 * label. After the click handler is set, the container's margins are rebuilt on every bind using
 * getItemCount, so that the last position ends with no bottom margin.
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

/**
 * 样式3
 */
public class AdapterStyle3 extends SimpleAdapter<ModelDataAdResult.Contentinfolist, AdapterStyle3.ViewHolder> {

    Context context;

    /**
     * The Context is needed for strings, colors, drawables and the dp-to-pixel conversion of the
     * margins.
     */
    public AdapterStyle3(LayoutInflater inflater, Context context) {
        super(inflater);
        this.context = context;
    }

    @Override
    protected ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_style3, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindViewHolder(ModelDataAdResult.Contentinfolist contentinfolist, ViewHolder holder, int position) {

        holder.itemStyleImage.setImageURI(Uri.parse(contentinfolist.contentimageurl));
        holder.itemStyleTitle.setText(contentinfolist.contentname);
        holder.itemStyle2Desc.setText(contentinfolist.contentdec);

        // Reset here because labels 0 and unknown hide the shadow, and a recycled card would
        // otherwise keep it hidden.
        holder.shadow_view.setVisibility(View.VISIBLE);

        // contenttype must not be null, since a switch on a null String throws. Values other than
        // "0", "1" and "2" clear the icon.
        switch (contentinfolist.contenttype) {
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

        // Visibility and the 11sp size are reset on each bind, because label 4 shrinks the text to
        // 9sp and labels 0 and unknown hide the tag.
        holder.feeTypeIcon.setVisibility(View.VISIBLE);
        holder.feeTypeIcon.setTextSize(11);
        // Labels 1 to 4 pick the free, paid, VIP and ad tags and leave the shadow visible, and in
        // every other case the shadow is hidden together with the tag.
        switch (contentinfolist.label) {
            case 0:
                holder.feeTypeIcon.setVisibility(View.GONE);
                holder.shadow_view.setVisibility(View.GONE);
                break;
            case 1:
                holder.feeTypeIcon.setText(context.getString(R.string.free));
                holder.feeTypeIcon.setTextColor(context.getResources().getColor(R.color.white));
                holder.feeTypeIcon.setBackground(context.getResources().getDrawable(R.drawable.style3_fee_bg1));
                break;
            case 2:
                // An ifbuy of 1 shows the purchased text, and any other value shows the payment
                // text, with both on the first background.
                if (contentinfolist.ifbuy == 1) {
                    holder.feeTypeIcon.setText(context.getString(R.string.hasbuy));
                } else {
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
            case 4:
                // Only ad tags use the 9sp size, the ad_color text and the third background.
                holder.feeTypeIcon.setText(context.getString(R.string.ad));
                holder.feeTypeIcon.setTextSize(9);
                holder.feeTypeIcon.setTextColor(context.getResources().getColor(R.color.ad_color));
                holder.feeTypeIcon.setBackground(context.getResources().getDrawable(R.drawable.style3_fee_bg3));
                break;
            default:
                holder.feeTypeIcon.setVisibility(View.GONE);
                holder.shadow_view.setVisibility(View.GONE);
                break;
        }
        // Example: an allclicknum of 35 is passed as the string "35" into the play_num_text
        // format.
        holder.playNum.setText(String.format(context.getString(R.string.play_num_text), String.valueOf(contentinfolist.allclicknum)));

        // The handler is rebound on each bind so that a recycled card reports its current entry
        // and position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires setListener to have been called, because there is no null check.
                listener.onItemClick(contentinfolist, position);
            }
        });

        // 最后一项不留底部间距
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(holder.itemContainer.getLayoutParams());
        // The copied params keep the container's width and height. With four items, position 3
        // gets a 0dp bottom margin and positions 0 to 2 get 7.5dp, while the sides are 5dp and the
        // top is 7.5dp in every case. Both branches set all four margins, because a holder last
        // bound at the final position can be reused in the middle.
        if (position == getItemCount() - 1) {
            layoutParams.setMargins(DensityUtil.dip2px(context, 5f), DensityUtil.dip2px(context, 7.5f), DensityUtil.dip2px(context, 5f), DensityUtil.dip2px(context, 0f));
        } else {
            layoutParams.setMargins(DensityUtil.dip2px(context, 5f), DensityUtil.dip2px(context, 7.5f), DensityUtil.dip2px(context, 5f), DensityUtil.dip2px(context, 7.5f));
        }
        holder.itemContainer.setLayoutParams(layoutParams);
    }

    OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The card's views are looked up once per inflated card, including the shadow view, which is
     * held as a plain View.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView itemStyleImage;
        private TextView feeTypeIcon;
        private TextView itemStyleTitle;
        private TextView itemStyle2Desc;
        private ImageView contentTypeIcon;
        private TextView playNum;
        private RelativeLayout itemContainer;
        private View shadow_view;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            itemStyleImage = (SimpleDraweeView) itemView.findViewById(R.id.item_style_image);
            feeTypeIcon = (TextView) itemView.findViewById(R.id.fee_type_icon);
            itemStyleTitle = (TextView) itemView.findViewById(R.id.item_style_title);
            itemStyle2Desc = (TextView) itemView.findViewById(R.id.item_style2_desc);
            contentTypeIcon = (ImageView) itemView.findViewById(R.id.content_type_icon);
            playNum = (TextView) itemView.findViewById(R.id.play_num);
            itemContainer = (RelativeLayout) itemView.findViewById(R.id.item_container);
            shadow_view = itemView.findViewById(R.id.shadow_view);
        }
    }
}

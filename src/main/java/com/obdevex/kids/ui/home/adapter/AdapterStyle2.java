/*
 * Binds entries into rows of R.layout.item_style2, showing an image, two text lines, a
 * content-type icon picked from contenttype, a play count, and a fee tag picked from label. Before
 * the label switch, each bind resets the fee tag's visibility and text size, because the switch
 * changes them only for some labels and holders are recycled. A tap anywhere on the row passes the
 * entry and its position to the listener.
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
import android.widget.TextView;

import com.obdevex.kids.R;
import com.obdevex.kids.network.response.ModelDataAdResult;
import com.obdevex.kids.ui.home.OnItemClickListener;
import com.obdevex.kids.view.SimpleAdapter;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 样式2
 */
public class AdapterStyle2 extends SimpleAdapter<ModelDataAdResult.Contentinfolist, AdapterStyle2.ViewHolder> {

    /**
     * The Context supplies the strings, colors and drawables used for the icon, the play count and
     * the fee tag.
     */
    public AdapterStyle2(LayoutInflater inflater, Context context) {
        super(inflater);
        this.context = context;
    }

    Context context;

    @Override
    protected ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_style2, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindViewHolder(ModelDataAdResult.Contentinfolist contentinfolist, ViewHolder holder, int position) {
        holder.itemImage.setImageURI(Uri.parse(contentinfolist.contentimageurl));
        holder.title1.setText(contentinfolist.contentname);
        holder.title2.setText(contentinfolist.contentdec);
        // contenttype must not be null, since a switch on a null String throws. Values other than
        // "0", "1" and "2" clear the icon.
        switch (contentinfolist.contenttype) {
            case "0":
                holder.itemIcon.setImageResource(R.drawable.text_icon);
                break;
            case "1":
                holder.itemIcon.setImageResource(R.drawable.audio_white);
                break;
            case "2":
                holder.itemIcon.setImageResource(R.drawable.video);
                break;
            default:
                holder.itemIcon.setImageDrawable(null);
                break;
        }
        // allclicknum is turned into a string and placed into the play_num_text format, so a value
        // of 120 fills the placeholder with "120".
        holder.itemNum.setText(String.format(context.getString(R.string.play_num_text), String.valueOf(contentinfolist.allclicknum)));

        // The tag is reset to visible and 11sp first, because labels 0 and unknown hide it and
        // label 4 shrinks it to 9sp, and a recycled row would otherwise keep the earlier state.
        holder.feeTypeIcon.setVisibility(View.VISIBLE);
        holder.feeTypeIcon.setTextSize(11);
        // Labels 1 to 4 map to the free, paid, VIP and ad tags, and 0 or any other value hides the
        // tag.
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
                // An ifbuy of 1 shows the purchased text, and any other value, including 0, shows
                // the payment text, with both on the first background.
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
                // Only the ad tag uses its own text color, its own background and the smaller 9sp
                // size.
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
                // setListener must be called beforehand, because the listener is called without a
                // null check.
                listener.onItemClick(contentinfolist, position);
            }
        });
    }

    OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Holds the row's views, which are looked up once at inflation.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView itemImage;
        private ImageView itemIcon;
        private TextView itemNum;
        private TextView feeTypeIcon;
        private TextView title1;
        private TextView title2;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            itemImage = (SimpleDraweeView) itemView.findViewById(R.id.item_image);
            itemIcon = (ImageView) itemView.findViewById(R.id.item_icon);
            itemNum = (TextView) itemView.findViewById(R.id.item_num);
            feeTypeIcon = (TextView) itemView.findViewById(R.id.item_fee_type);
            title1 = (TextView) itemView.findViewById(R.id.title1);
            title2 = (TextView) itemView.findViewById(R.id.title2);
        }
    }
}

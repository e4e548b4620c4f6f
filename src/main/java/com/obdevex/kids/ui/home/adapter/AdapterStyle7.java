/*
 * Binds each Contentinfolist into an item_style7 row with an image, the name, a description, a
 * play count, a contenttype icon, and a price area. From contentmoney and activityprice, the price
 * area shows either a single price or an original price beside an activity price. After binding, a
 * posted task sets lien_view's width to the laid-out width of the original-price text. Taps reach
 * the listener given to setListener, and only the last position drops its bottom margin.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdevex.kids.R;
import com.obdevex.kids.network.response.ModelDataAdResult;
import com.obdevex.kids.ui.home.OnItemClickListener;
import com.obdevex.kids.utils.DensityUtil;
import com.obdevex.kids.view.SimpleAdapter;
import com.facebook.drawee.view.SimpleDraweeView;

public class AdapterStyle7 extends SimpleAdapter<ModelDataAdResult.Contentinfolist,AdapterStyle7.ViewHolder> {

    Context context;
    OnItemClickListener listener;

    public AdapterStyle7(LayoutInflater layoutInflater, Context context) {
        super(layoutInflater);
        this.context = context;
    }

    @Override
    protected ViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_style7, parent,false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindViewHolder(final ModelDataAdResult.Contentinfolist contentinfolist, final ViewHolder holder, final int position) {
        holder.itemStyleImage.setImageURI(Uri.parse(contentinfolist.contentimageurl));
        holder.itemStyleTitle.setText(contentinfolist.contentname);
        holder.itemStyle2Desc.setText(contentinfolist.contentdec);
        holder.playNum.setText(String.format(context.getString(R.string.play_num_text),String.valueOf(contentinfolist.allclicknum)));
        // Uses gray icons as in AdapterStyle5. Other values clear the image for reused holders.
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

        // Starts from a known state, with the original-price block hidden and the final price
        // shown, because a reused holder may have either setting changed by its previous row.
        holder.contentPriceRl.setVisibility(View.GONE);
        holder.contentPriceReal.setVisibility(View.VISIBLE);
        // With activityprice "9.9" and contentmoney "20", the block shows "￥20" and the final
        // price shows "￥9.9". With an empty or null activityprice, only "￥20" appears, as the
        // final price.
        if (!TextUtils.isEmpty(contentinfolist.activityprice)){
            holder.contentPriceRl.setVisibility(View.VISIBLE);
            holder.contentPrice.setText("￥"+contentinfolist.contentmoney);
            holder.contentPriceReal.setText("￥"+contentinfolist.activityprice);
        }else {
            holder.contentPriceReal.setText("￥"+contentinfolist.contentmoney);
        }
        // The final price is hidden only for the exact strings "0" and "0.0", even when an
        // activity price was set above. Other spellings of zero still show.
        if ("0".equals(contentinfolist.contentmoney)||"0.0".equals(contentinfolist.contentmoney)){
            holder.contentPriceReal.setVisibility(View.GONE);
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(contentinfolist,position);
            }
        });

        // All four margins are written in both branches, because a reused holder keeps its
        // previous row's params.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(holder.itemContainer.getLayoutParams());
        if (position == getItemCount() - 1){
            params.setMargins(DensityUtil.dip2px(context,5),DensityUtil.dip2px(context,7.5f),DensityUtil.dip2px(context,5),DensityUtil.dip2px(context,0));
        }else {
            params.setMargins(DensityUtil.dip2px(context,5),DensityUtil.dip2px(context,7.5f),DensityUtil.dip2px(context,5),DensityUtil.dip2px(context,7.5f));
        }
        holder.itemContainer.setLayoutParams(params);

        // Posted so the width is read after the pending layout pass has sized contentPrice for its
        // new text, rather than the width from before this bind.
        holder.contentPrice.post(new Runnable() {
            @Override
            public void run() {
                getViewWidthAndHeight(holder.contentPrice,holder.lien_view);
            }
        });
    }

    //更新布局
    private void getViewWidthAndHeight(final TextView contentPrice, final View lien_view) {
        // Only the width is copied, so lien_view keeps whatever height its own params give it.
        int measuredWidth = contentPrice.getWidth();
        ViewGroup.LayoutParams lp = lien_view.getLayoutParams();
        lp.width =measuredWidth;
        lien_view.setLayoutParams(lp);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Holds the views found once per inflated row and reused on each bind, including contentPrice
     * and lien_view for the posted width update.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView itemStyleImage;
        private TextView itemStyleTitle;
        private TextView itemStyle2Desc;
        private ImageView contentTypeIcon;
        private TextView playNum;
        private RelativeLayout contentPriceRl;
        private TextView contentPrice;
        private TextView contentPriceReal;
        private RelativeLayout itemContainer;
        private View lien_view;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            itemStyleImage = itemView.findViewById(R.id.item_style_image);
            itemStyleTitle = itemView.findViewById(R.id.item_style_title);
            itemStyle2Desc = itemView.findViewById(R.id.item_style2_desc);
            contentTypeIcon = itemView.findViewById(R.id.content_type_icon);
            playNum = itemView.findViewById(R.id.play_num);
            contentPriceRl = itemView.findViewById(R.id.content_price_rl);
            contentPrice = itemView.findViewById(R.id.content_price);
            contentPriceReal = itemView.findViewById(R.id.content_price_real);
            itemContainer = itemView.findViewById(R.id.item_container);
            lien_view = itemView.findViewById(R.id.lien_view);
        }
    }
}

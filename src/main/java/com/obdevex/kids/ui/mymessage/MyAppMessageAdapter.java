/*
 * Binds app-message rows of two kinds into one item layout: plain server messages and feed-ad
 * wrappers whose ttFeedAd is set. Plain rows show the banner image, two titles and a relative
 * time, and report clicks through OnItemClickListener. Ad rows show the ad's first image, title
 * and description under an ad label, and register the row with the ad SDK for interaction. Rows
 * are recycled across both kinds, so each branch sets the label's colour, background and margins
 * on every bind.
 */
package com.obdevex.kids.ui.mymessage;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.obdevex.kids.R;
import com.obdevex.kids.network.response.GetAppMessageResult;
import com.obdevex.kids.utils.DensityUtil;
import com.obdevex.kids.utils.TimeUtil;
import com.obdevex.kids.view.SimpleAdapter;
import com.facebook.drawee.view.SimpleDraweeView;

public class MyAppMessageAdapter extends SimpleAdapter<GetAppMessageResult.Result, MyAppMessageAdapter.ViewHolder> {
    Context context;
    /**
     * Set by the fragment; it must be non-null before a plain row is clicked.
     */
    OnItemClickListener onItemClickListener;

    public MyAppMessageAdapter(LayoutInflater inflater, Context context) {
        super(inflater);
        this.context = context;
    }

    @Override
    protected ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_fragment_app_message, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    protected void bindViewHolder(GetAppMessageResult.Result result, ViewHolder holder, final int position) {
        // A null ttFeedAd marks a server message; AppMessageFragment.process fills it only on ad
        // wrappers.
        if (result.ttFeedAd == null) {//是默认广告的数据绑定情况


            holder.item_image.setImageURI(result.bannerpicurl);
            holder.item_title.setText(result.atitle);
            holder.item_title2.setText(result.btitle);
            // Resets label styling that an ad row may have left on this recycled view.
            holder.item_price.setBackground(context.getResources().getDrawable(R.drawable.ad_normal_bg));
            holder.item_price.setTextColor(context.getResources().getColor(R.color.text));
            holder.item_price.setText(TimeUtil.getTimeLine2(result.begintime));

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.item_price.getLayoutParams();
            // Plain rows: label margins of 15dp left, 1dp top and 11dp bottom, converted to
            // pixels; ad rows use 5dp top and 15dp bottom instead.
            layoutParams.setMargins(DensityUtil.dip2px(context, 15), DensityUtil.dip2px(context, 1), 0, DensityUtil.dip2px(context, 11));
            holder.item_price.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams clickAbleParams = (RelativeLayout.LayoutParams) holder.click_able_icon.getLayoutParams();
            // The icon sits 4dp from the top here and 13dp in ad rows, 15dp from the right in
            // both.
            clickAbleParams.setMargins(DensityUtil.dip2px(context, 0), DensityUtil.dip2px(context, 4), DensityUtil.dip2px(context, 15), 0);
            holder.click_able_icon.setLayoutParams(clickAbleParams);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is the value captured when this row was bound.
                    onItemClickListener.OnItemClick(result, position);
                }
            });
        } else {//是头条广告的数据绑定情况
            // Uses only the first image, so the ad must carry at least one.
            holder.item_image.setImageURI(((TTImage) result.ttFeedAd.getImageList().get(0)).getImageUrl());
            holder.item_title.setText(result.ttFeedAd.getTitle());
            holder.item_title2.setText(result.ttFeedAd.getDescription());
            holder.item_price.setText(R.string.ad_text_flag);
            holder.item_price.setTextColor(context.getResources().getColor(R.color.ad_flag_text_color));
            holder.item_price.setBackground(context.getResources().getDrawable(R.drawable.ad_flag_bg));


            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.item_price.getLayoutParams();
            layoutParams.setMargins(DensityUtil.dip2px(context, 15), DensityUtil.dip2px(context, 5), 0, DensityUtil.dip2px(context, 15));
            holder.item_price.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams clickAbleParams = (RelativeLayout.LayoutParams) holder.click_able_icon.getLayoutParams();
            clickAbleParams.setMargins(DensityUtil.dip2px(context, 0), DensityUtil.dip2px(context, 13), DensityUtil.dip2px(context, 15), 0);
            holder.click_able_icon.setLayoutParams(clickAbleParams);


            /**
             * 设置广告的点击事件
             */
            //注册广告交互时间activity，将广告展示区作为点击区域，这样广告区都能点击
            result.ttFeedAd.registerViewForInteraction((ViewGroup) holder.itemView, holder.app_message_container, new TTNativeAd.AdInteractionListener() {
                // All three ad callbacks do nothing here.
                @Override
                public void onAdClicked(View view, TTNativeAd ttNativeAd) {

                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {

                }

                @Override
                public void onAdShow(TTNativeAd ttNativeAd) {

                }
            });

        }
        // The extra title block is hidden for both kinds of row.
        holder.new_title_container.setVisibility(View.GONE);


    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Looks up each child view once per inflated row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView item_image;
        TextView item_title;
        TextView item_title2;
        TextView item_price;
        ImageView click_able_icon;

        RelativeLayout new_title_container;
        RelativeLayout app_message_container;

        public ViewHolder(View itemView) {
            super(itemView);
            item_image = itemView.findViewById(R.id.item_image);
            item_title = itemView.findViewById(R.id.item_title);
            item_title2 = itemView.findViewById(R.id.item_title2);
            item_price = itemView.findViewById(R.id.item_price);
            click_able_icon = itemView.findViewById(R.id.click_able_icon);
            new_title_container = itemView.findViewById(R.id.new_title_container);
            app_message_container = itemView.findViewById(R.id.app_message_container);

        }
    }


    /**
     * Receives the bound Result and the position it had when bound.
     */
    public interface OnItemClickListener {
        public void OnItemClick(GetAppMessageResult.Result result, int position);
    }
}

/*
 * Turns each ModelDataAdResult.Contentinfolist into an item_style8 card. createViewHolder inflates
 * the row, and the ViewHolder looks up its views once. bindViewHolder fills the image, title,
 * description, play count, price block and type icon, sets the card spacing, and wires clicks to
 * the listener given through setListener. The price shows either a single amount or an original
 * amount next to an activity amount. After layout, lien_view is resized to the width of the
 * original-price text.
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

public class AdapterStyle8 extends SimpleAdapter<ModelDataAdResult.Contentinfolist,AdapterStyle8.ViewHolder> {

    /**
     * Set through setListener; onClick calls it directly, so it must be set before any row is
     * clicked.
     */
    OnItemClickListener listener;
    /**
     * Needed for the play-count format string and for the dip2px margin values.
     */
    Context context;

    public AdapterStyle8(LayoutInflater layoutInflater, Context context) {
        super(layoutInflater);
        this.context = context;

    }

    @Override
    protected ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_style8,parent,false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindViewHolder(final ModelDataAdResult.Contentinfolist contentinfolist, final ViewHolder holder, final int position) {
        holder.itemStyle2Image.setImageURI(Uri.parse(contentinfolist.contentimageurl));
        holder.itemStyle2Title.setText(contentinfolist.contentname);
        holder.itemStyle2Desc.setText(contentinfolist.contentdec);
        // Fills the play_num_text resource's format placeholder with allclicknum converted to
        // text.
        holder.playNum.setText(String.format(context.getString(R.string.play_num_text),String.valueOf(contentinfolist.allclicknum)));

        //是否有折扣价格
        holder.contentPriceRl.setVisibility(View.GONE);
        // The line above hides the block so a recycled holder that showed a discount does not keep
        // it; it reappears only when activityprice is non-empty. Example: contentmoney 99 and
        // activityprice 59 put ￥99 in contentPrice and ￥59 in contentPriceReal; with no
        // activityprice only contentPriceReal shows ￥99.
        if (!TextUtils.isEmpty(contentinfolist.activityprice)){
            holder.contentPriceRl.setVisibility(View.VISIBLE);
            holder.contentPrice.setText("￥" + contentinfolist.contentmoney);
            holder.contentPriceReal.setText("￥" + contentinfolist.activityprice);
        }else {
            holder.contentPriceReal.setText("￥" + contentinfolist.contentmoney);
        }

        // Only types "0", "1" and "2" set an icon. Any other type clears the icon.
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
        // The item and position are captured at bind time, so the callback reports the position
        // this holder had when it was last bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(contentinfolist,position);
            }
        });
        // Margins are rebuilt from scratch on every bind: 5 on the sides and 7.5 on top and
        // bottom, each run through DensityUtil.dip2px.
        int leftMargin = DensityUtil.dip2px(context, 5.0f);
        int topMargin = DensityUtil.dip2px(context, 7.5f);
        int rightMargin = DensityUtil.dip2px(context, 5.0f);
        int bottomMargin = DensityUtil.dip2px(context, 7.5f);
        // The new params copy the container's current width and height and replace the old ones as
        // a whole, so a recycled holder never keeps an earlier row's margins.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(holder.itemContainer.getLayoutParams());
        // The last two positions get no bottom margin. With 10 items, positions 8 and 9 end flush;
        // with a single item, only position 0 is affected.
        if (position == getItemCount() - 1 || position == getItemCount() - 2) {
            bottomMargin = DensityUtil.dip2px(context, 0.0f);
        }
        lp.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
        holder.itemContainer.setLayoutParams(lp);
        // contentPrice has no width until it has been laid out, so the resize is posted to run
        // after the current layout pass instead of running inline.
        holder.contentPrice.post(new Runnable() {
            @Override
            public void run() {
                getViewWidthAndHeight(holder.contentPrice,holder.lien_view);
            }
        });
    }
    /**
     * Copies contentPrice's current width onto lien_view's layout params, so a 120 px price makes
     * lien_view 120 px wide; the height is left unchanged.
     */
    private void getViewWidthAndHeight(TextView contentPrice, View lien_view){
        //获得宽
        int width = contentPrice.getWidth();
        //设置宽
        ViewGroup.LayoutParams layoutParams = lien_view.getLayoutParams();
        layoutParams.width = width;
        lien_view.setLayoutParams(layoutParams);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Caches every child view once per inflated row so bindViewHolder does not search the view
     * tree on each bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{
        private SimpleDraweeView itemStyle2Image;
        private ImageView contentTypeIcon;
        private TextView playNum;
        private TextView itemStyle2Title;
        private RelativeLayout priceRl;
        private RelativeLayout contentPriceRl;
        private TextView contentPrice;
        private TextView contentPriceReal;
        private TextView itemStyle2Desc;
        private RelativeLayout itemContainer;
        private View lien_view;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            itemStyle2Image = (SimpleDraweeView) itemView.findViewById(R.id.item_style2_image);
            contentTypeIcon = (ImageView) itemView.findViewById(R.id.content_type_icon);
            playNum = (TextView) itemView.findViewById(R.id.content_num);
            itemStyle2Title= (TextView) itemView.findViewById(R.id.item_style2_title);

            priceRl = (RelativeLayout) itemView.findViewById(R.id.price_rl);
            contentPriceRl = (RelativeLayout) itemView.findViewById(R.id.content_price_rl);
            contentPrice = (TextView) itemView.findViewById(R.id.content_price);
            contentPriceReal = (TextView) itemView.findViewById(R.id.content_price_real);
            itemStyle2Desc = (TextView) itemView.findViewById(R.id.item_style2_desc);
            itemContainer = (RelativeLayout) itemView.findViewById(R.id.item_container);
            lien_view = itemView.findViewById(R.id.lien_view);
        }
    }
}

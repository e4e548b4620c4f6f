/*
 * Binds ModelDataAdResult.Contentinfolist items into item_style9 rows that show only an image, a
 * title and the price, fewer fields than AdapterStyle8. createViewHolder inflates the row, and the
 * ViewHolder caches its views. bindViewHolder fills those views, wires the click to the listener
 * from setListener, and after layout sizes lien_view to the width of the original-price text. No
 * Context is held because nothing here reads resources or converts dimensions.
 */
package com.obdevex.kids.ui.home.adapter;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdevex.kids.R;
import com.obdevex.kids.network.response.ModelDataAdResult;
import com.obdevex.kids.ui.home.OnItemClickListener;
import com.obdevex.kids.view.SimpleAdapter;
import com.facebook.drawee.view.SimpleDraweeView;

public class AdapterStyle9 extends SimpleAdapter<ModelDataAdResult.Contentinfolist,AdapterStyle9.ViewHolder> {

    /**
     * Set through setListener; onClick calls it directly, so it must be set before rows are
     * clicked.
     */
    OnItemClickListener listener;

    public AdapterStyle9(LayoutInflater layoutInflater) {
        super(layoutInflater);
    }

    @Override
    protected ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_style9,parent,false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindViewHolder(final ModelDataAdResult.Contentinfolist contentinfolist, final ViewHolder holder, final int position) {
        holder.itemStyleImage.setImageURI(Uri.parse(contentinfolist.contentimageurl));
        holder.itemStyleTitle.setText(contentinfolist.contentname);
        //是否有折扣价格
        holder.contentPriceRl.setVisibility(View.GONE);
        // Hidden just above because holders are reused, and made visible only when activityprice
        // is non-empty. In that case contentPrice shows contentmoney and contentPriceReal shows
        // activityprice; otherwise contentPriceReal alone shows contentmoney.
        if (!TextUtils.isEmpty(contentinfolist.activityprice)){
            holder.contentPriceRl.setVisibility(View.VISIBLE);
            holder.contentPrice.setText("￥" + contentinfolist.contentmoney);
            holder.contentPriceReal.setText("￥" + contentinfolist.activityprice);
        }else {
            holder.contentPriceReal.setText("￥" + contentinfolist.contentmoney);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(contentinfolist,position);
            }
        });
        // Deferred with post because contentPrice's width is zero until the row has been laid out.
        holder.contentPrice.post(new Runnable() {
            @Override
            public void run() {
                getViewWidthAndHeight(holder.contentPrice,holder.lien_view);
            }
        });
    }
    /**
     * Sets lien_view's width to the current width of contentPrice and leaves its height unchanged.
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
     * Caches the six child views found once when the row is inflated.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{

        private SimpleDraweeView itemStyleImage;
        private TextView itemStyleTitle;
        private RelativeLayout contentPriceRl;
        private TextView contentPrice;
        private TextView contentPriceReal;
        private View lien_view;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);


            itemStyleImage = (SimpleDraweeView) itemView.findViewById(R.id.item_style_image);
            itemStyleTitle= (TextView)itemView. findViewById(R.id.item_style_title);
            contentPriceRl = (RelativeLayout)itemView. findViewById(R.id.content_price_rl);
            contentPrice = (TextView) itemView.findViewById(R.id.content_price);
            contentPriceReal = (TextView) itemView.findViewById(R.id.content_price_real);
            lien_view = itemView.findViewById(R.id.lien_view);
        }
    }
}

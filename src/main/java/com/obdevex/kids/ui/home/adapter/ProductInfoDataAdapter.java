package com.obdevex.kids.ui.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdevex.kids.R;
import com.obdevex.kids.network.response.QueryProductInfoResult;
import com.obdevex.kids.view.SimpleAdapter;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 发现页的热门推荐：第一张卡片带栏目标题和“更多”，每张卡片是商品图和名字
 */
public class ProductInfoDataAdapter extends SimpleAdapter<QueryProductInfoResult.Data, ProductInfoDataAdapter.ViewHolder> {

    public ProductInfoDataAdapter(LayoutInflater layoutInflater) {
        super(layoutInflater);
    }

    @Override
    protected ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.find_fragment_hot_product, parent, false));
    }

    @Override
    protected void bindViewHolder(final QueryProductInfoResult.Data productInfo, ViewHolder holder, final int position) {
        if (position == 0) {
            holder.item_ll.setVisibility(View.VISIBLE);
            holder.title.setText(R.string.hot_recommend);
            holder.item_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.OnClickMore();
                }
            });
        } else {
            holder.item_ll.setVisibility(View.GONE);
        }
        holder.item_image.setImageURI(productInfo.productimageurl);
        holder.item_product_dec.setText(productInfo.productname);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.OnItemClick(productInfo, position);
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title, item_more, item_product_dec;
        SimpleDraweeView item_image;
        RelativeLayout item_ll;

        public ViewHolder(View itemView) {
            super(itemView);
            item_ll = itemView.findViewById(R.id.title_ll);
            title = itemView.findViewById(R.id.title);
            item_more = itemView.findViewById(R.id.item_more);
            item_image = itemView.findViewById(R.id.item_image);
            item_product_dec = itemView.findViewById(R.id.item_product_dec);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void OnItemClick(QueryProductInfoResult.Data productInfo, int position);

        void OnClickMore();
    }
}

/*
 * Binds DearDataResult.DearGoodsList items into item_dear_fragment_goods cards that have no
 * header. bindViewHolder sets each card's margins from its position modulo 3 and fills the image,
 * the name and the ￥-prefixed price. Taps go to OnItemClick on the listener given through
 * setOnItemClickListener.
 */
package com.obdevex.kids.ui.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdevex.kids.R;
import com.obdevex.kids.network.response.DearDataResult;
import com.obdevex.kids.utils.DensityUtil;
import com.obdevex.kids.view.SimpleAdapter;
import com.facebook.drawee.view.SimpleDraweeView;

public class DearDataGoodsAdapter extends SimpleAdapter<DearDataResult.DearGoodsList,DearDataGoodsAdapter.ViewHolder> {
    Context context;
    OnItemClickListener onItemClickListener;
    public DearDataGoodsAdapter(Context context, LayoutInflater layoutInflater) {
        super(layoutInflater);
        this.context = context;
    }

    @Override
    protected DearDataGoodsAdapter.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_dear_fragment_goods,parent,false);
        return new DearDataGoodsAdapter.ViewHolder(view);
    }

    @Override
    protected void bindViewHolder(final DearDataResult.DearGoodsList dearGoodsList, ViewHolder holder, final int position) {
        int marginT = DensityUtil.dip2px(context, 10);
        int marginL = DensityUtil.dip2px(context, 7);
        // The copy keeps the container's width and height, and the margins are replaced on every
        // bind so a reused holder gets this position's spacing.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(holder.goods_content_rl.getLayoutParams());
        // Every card gets a top margin of 10. Positions divisible by 3 get no left margin and the
        // others get 7, both through dip2px. Example: 0, 3 and 6 get (0,10,0,0), while 1, 2, 4 and
        // 5 get (7,10,0,0).
        if(position%3==0){
            lp.setMargins(0, marginT, 0, 0);
        }else{
            lp.setMargins(marginL, marginT, 0, 0);
        }
        holder.goods_content_rl.setLayoutParams(lp);
        holder.item_image.setImageURI(dearGoodsList.productimageurl);
        holder.item_title.setText(dearGoodsList.productname);
        holder.item_price.setText("￥"+dearGoodsList.productmoney);

        // Reports the item and the position captured at bind time; the listener must be set before
        // any tap.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.OnItemClick(dearGoodsList,position);
            }
        });
    }
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
    /**
     * Listener contract for this adapter; only OnItemClick is called from this class.
     */
    public interface OnItemClickListener{
        void OnClickMore();
        void OnItemClick(DearDataResult.DearGoodsList dearGoodsList,int position);
    }
    public static class ViewHolder extends RecyclerView.ViewHolder{
        TextView item_title;
        SimpleDraweeView item_image;
        TextView item_price;
        RelativeLayout goods_content_rl;
        public ViewHolder(View itemView) {
            super(itemView);
            item_title = (TextView) itemView.findViewById(R.id.item_title);
            item_image = (SimpleDraweeView) itemView.findViewById(R.id.item_image);
            item_price = (TextView) itemView.findViewById(R.id.item_price);
            goods_content_rl = (RelativeLayout) itemView.findViewById(R.id.goods_content_rl);
        }
    }
}

/*
 * Binds DearDataResult.DearBaiKeList items into item_dear_fragment_bike rows, where the first row
 * also carries a section header. bindViewHolder shows the header only at position 0 and spaces
 * every later row 10 below the one before. It fills the image, name and description, and routes
 * taps to the adapter's own OnItemClickListener: header taps go to OnClickMore and row taps to
 * OnItemClick. The Context is kept for dip2px.
 */
package com.obdevex.kids.ui.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdevex.kids.R;
import com.obdevex.kids.network.response.DearDataResult;
import com.obdevex.kids.utils.DensityUtil;
import com.obdevex.kids.view.SimpleAdapter;
import com.facebook.drawee.view.SimpleDraweeView;

public class DearDataBaiKeAdapter extends SimpleAdapter<DearDataResult.DearBaiKeList, DearDataBaiKeAdapter.ViewHolder> {

    Context context;
    OnItemClickListener onItemClickListener;

    public DearDataBaiKeAdapter(Context context, LayoutInflater inflater) {
        super(inflater);
        this.context = context;
    }

    @Override
    protected DearDataBaiKeAdapter.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_dear_fragment_bike, parent, false);
        return new DearDataBaiKeAdapter.ViewHolder(view);
    }

    @Override
    protected void bindViewHolder(final DearDataResult.DearBaiKeList dearBaiKeList, final DearDataBaiKeAdapter.ViewHolder holder, final int position) {

        // Only position 0 shows the header with the dear_baike title; every other position hides
        // it because holders are recycled. A holder first bound at 0 keeps its header click
        // listener, but a GONE view receives no taps.
        if (position == 0) {
            holder.item_ll.setVisibility(View.VISIBLE);
            holder.title.setText(R.string.dear_baike);
            holder.item_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.OnClickMore();
                }
            });
        } else {
            holder.item_ll.setVisibility(View.GONE);
        }

        int margin = DensityUtil.dip2px(context, 10);
        // Building from a ViewGroup.LayoutParams copies only width and height, so the BELOW rule
        // has to be added again or the container would no longer sit under title_ll.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(holder.bike_container_rl.getLayoutParams());
        // Example: position 0 sits directly under its header with no margin; position 1 onward,
        // whose header is hidden, gets a top margin of 10 through dip2px.
        if (position >= 1) {
                lp.setMargins(0, margin, 0, 0);
        } else {
                lp.setMargins(0, 0, 0, 0);
        }
        lp.addRule(RelativeLayout.BELOW,R.id.title_ll);
        holder.bike_container_rl.setLayoutParams(lp);
        holder.item_image.setImageURI(dearBaiKeList.productimageurl);
        holder.item_title.setText(dearBaiKeList.productname);
        holder.brought_times.setText(dearBaiKeList.productdec);

        // Row taps report the item and the position captured at bind time; onItemClickListener
        // must be set before any tap.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.OnItemClick(dearBaiKeList, position);
            }
        });

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }


    /**
     * Callback for this adapter: OnClickMore answers taps on the header in row 0, and OnItemClick
     * answers any row tap.
     */
    public interface OnItemClickListener {
        void OnClickMore();

        void OnItemClick(DearDataResult.DearBaiKeList dearBaiKeList, int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout item_ll;
        RelativeLayout bike_container_rl;
        TextView item_more;
        SimpleDraweeView item_image;
        TextView item_title;
        TextView brought_times;
        TextView title;


        public ViewHolder(View itemView) {
            super(itemView);

            title = (TextView) itemView.findViewById(R.id.title);
            item_ll = (RelativeLayout) itemView.findViewById(R.id.title_ll);
            bike_container_rl = (RelativeLayout) itemView.findViewById(R.id.bike_container_rl);
            item_more = (TextView) itemView.findViewById(R.id.item_more);
            item_image = (SimpleDraweeView) itemView.findViewById(R.id.item_image);
            item_title = (TextView) itemView.findViewById(R.id.item_title);
            brought_times = (TextView) itemView.findViewById(R.id.brought_times);
        }
    }
}

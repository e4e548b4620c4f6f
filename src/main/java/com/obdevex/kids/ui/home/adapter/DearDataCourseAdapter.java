/*
 * Binds DearDataResult.QualityCourseList items into item_dear_fragment_course cards, where the
 * first two positions also carry header content. Position 0 shows the icon and the dear_course
 * title, and position 1 shows the item_more text. Both header areas send taps to OnClickMore, and
 * later positions hide the header. Margins depend on whether a position is odd and on whether it
 * is among the first two. Every card tap goes to OnItemClick with the item and its bound position.
 */
package com.obdevex.kids.ui.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdevex.kids.R;
import com.obdevex.kids.network.response.DearDataResult;
import com.obdevex.kids.utils.DensityUtil;
import com.obdevex.kids.view.SimpleAdapter;
import com.facebook.drawee.view.SimpleDraweeView;

public class DearDataCourseAdapter extends SimpleAdapter<DearDataResult.QualityCourseList,DearDataCourseAdapter.ViewHolder> {
    Context context;
    OnItemClickListener onItemClickListener;
    public DearDataCourseAdapter(Context context, LayoutInflater layoutInflater) {
        super(layoutInflater);
        this.context = context;
    }

    @Override
    protected DearDataCourseAdapter.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_dear_fragment_course,parent,false);
        return new DearDataCourseAdapter.ViewHolder(view);
    }

    @Override
    protected void bindViewHolder(final DearDataResult.QualityCourseList qualityCourseList, final DearDataCourseAdapter.ViewHolder holder, final int position) {
        // Header visibility is set on every bind because holders are reused; both header positions
        // share the same OnClickMore listener.
        if (position == 0 || position == 1) {
            holder.item_ll.setVisibility(View.VISIBLE);
            holder.item_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.OnClickMore();
                }
            });
            // Positions 0 and 1 split the header: 0 shows left_icon and title and hides item_more,
            // while 1 does the reverse. Each child's visibility is therefore reset for whichever
            // case applies.
            if(position==0){
                holder.left_icon.setVisibility(View.VISIBLE);
                holder.title.setVisibility(View.VISIBLE);
                holder.item_more.setVisibility(View.GONE);
                holder.title.setText(R.string.dear_course);
            }else{
                holder.left_icon.setVisibility(View.GONE);
                holder.title.setVisibility(View.GONE);
                holder.item_more.setVisibility(View.VISIBLE);
            }
        } else {
            holder.item_ll.setVisibility(View.GONE);
        }
        int marginL = DensityUtil.dip2px(context, 7);
        int marginT = DensityUtil.dip2px(context, 15);
        // The copy keeps only width and height, so the BELOW rule is added again after the margins
        // are set.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(holder.course_content_rl.getLayoutParams());
        // Odd positions get a left margin of 7, and positions from 2 on get a top margin of 15,
        // both through dip2px. Example: 0 gives (0,0,0,0), 1 gives (7,0,0,0), 2 gives (0,15,0,0)
        // and 3 gives (7,15,0,0).
        if (position >= 2) {
            if(position%2!=0){
                lp.setMargins(marginL, marginT, 0, 0);
            }else{
                lp.setMargins(0, marginT, 0, 0);
            }
        } else {
            if(position%2!=0){
                lp.setMargins(marginL, 0, 0, 0);
            }else{
                lp.setMargins(0, 0, 0, 0);
            }
        }
        lp.addRule(RelativeLayout.BELOW,R.id.title_ll);
        holder.course_content_rl.setLayoutParams(lp);
        holder.item_image.setImageURI(qualityCourseList.productimageurl);
        holder.item_title.setText(qualityCourseList.productname);
        holder.item_title2.setText(qualityCourseList.productdec);
        // The price is productmoney behind a ￥ sign, and the count line appends a fixed text
        // suffix to clicknum.
        holder.item_price.setText("￥"+qualityCourseList.productmoney);
        holder.brought_times.setText(qualityCourseList.clicknum+"人学习");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.OnItemClick(qualityCourseList,position);
            }
        });
    }
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
    /**
     * OnClickMore answers header taps on positions 0 and 1, and OnItemClick answers card taps.
     */
    public interface OnItemClickListener{
        void OnClickMore();
        void OnItemClick(DearDataResult.QualityCourseList qualityCourseList,int position);
    }

    /**
     * Holds the header views (item_ll, title, left_icon, item_more) and the card views, all looked
     * up once per inflated row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        RelativeLayout item_ll;
        RelativeLayout course_content_rl;
        TextView item_more;

        SimpleDraweeView item_image;
        TextView item_title;
        TextView item_title2;
        TextView brought_times;
        TextView item_price;
        TextView title;
        ImageView left_icon;
        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            item_ll = (RelativeLayout) itemView.findViewById(R.id.title_ll);
            course_content_rl = (RelativeLayout) itemView.findViewById(R.id.course_content_rl);
            item_more = (TextView) itemView.findViewById(R.id.item_more);
            item_image = (SimpleDraweeView) itemView.findViewById(R.id.item_image);
            item_title = (TextView) itemView.findViewById(R.id.item_title);
            item_title2 = (TextView) itemView.findViewById(R.id.item_title2);
            brought_times = (TextView) itemView.findViewById(R.id.brought_times);
            item_price = (TextView) itemView.findViewById(R.id.item_price);
            left_icon = (ImageView) itemView.findViewById(R.id.left_icon);
        }
    }
}

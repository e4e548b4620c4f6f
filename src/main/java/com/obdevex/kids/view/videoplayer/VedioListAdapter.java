/*
 * Shows album items as rows of titles in a RecyclerView, styling the row whose playState is 1 as
 * the one playing. The list can be swapped with updataVideoListData, which redraws every row. A
 * tap on a row passes that row's position to the listener set with setOnItemClickListener.
 */
package com.obdevex.kids.view.videoplayer;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdevex.kids.R;

import java.util.List;

public class VedioListAdapter extends RecyclerView.Adapter<VedioListAdapter.ViewHolder> {


    Context context;
    List<AlbumProgramItemBean> list;

    public VedioListAdapter(Context context, List<AlbumProgramItemBean> list) {
        this.context = context ;
        this.list = list ;
    }

    /**
     * Replaces the list reference rather than copying it, then redraws all rows; a null list shows
     * zero rows.
     */
    public void updataVideoListData(List<AlbumProgramItemBean> list){
        this.list = list ;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_video_list,viewGroup,false) ;
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {
        final AlbumProgramItemBean data = list.get(i) ;
        // Both branches set visibility, colour and typeface because a recycled holder otherwise
        // keeps the previous row's styling.
        if (data.playState == 1) {
            viewHolder.play_state.setVisibility(View.VISIBLE);
            viewHolder.video_name_tv.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            viewHolder.video_name_tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            viewHolder.play_state.setVisibility(View.GONE);
            viewHolder.video_name_tv.setTextColor(context.getResources().getColor(R.color.darkGray));
            viewHolder.video_name_tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        viewHolder.video_name_tv.setText(data.title);
        viewHolder.item_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must be set before any row is tapped, since it is called with no
                // null check; the position passed is the one captured when the row was bound.
                itemClickListener.onItemClick(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before data arrives.
        return list==null ? 0 : list.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        View item_container;
        ImageView play_state;
        TextView video_name_tv;
        public ViewHolder(View itemView) {
            super(itemView);
            item_container = itemView.findViewById(R.id.item_container) ;
            play_state = itemView.findViewById(R.id.play_state) ;
            video_name_tv = itemView.findViewById(R.id.video_name_tv) ;
        }
    }

    OnItemClickListener itemClickListener ;
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener ;
    }

    public interface OnItemClickListener {
        void onItemClick(int position) ;
    }


}

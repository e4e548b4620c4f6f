/*
 * Binds in-app message entries into rows of R.layout.item_style1004, with an image from
 * contentimageurl, a title from contentname and a second line from contentdec. Every bind shows
 * the ad flag and hides the date. A tap on the whole row forwards the entry and its bind-time
 * position to the listener set through setListener.
 */
package com.obdevex.kids.ui.home.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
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

/**
 * 样式1004--应用内消息
 */
public class AdapterStyle1004 extends SimpleAdapter<ModelDataAdResult.Contentinfolist, AdapterStyle1004.ViewHolder> {

    Context context;

    public AdapterStyle1004(LayoutInflater inflater, Context context) {
        super(inflater);
        this.context = context;
    }

    @Override
    protected ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_style1004, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindViewHolder(ModelDataAdResult.Contentinfolist contentinfolist, ViewHolder holder, int position) {

        // These are set on every bind rather than once, so recycled holders always end in the same
        // flag and date state.
        holder.ad_flag.setVisibility(View.VISIBLE);
        holder.ad_date.setVisibility(View.GONE);
        // contentimageurl must be non-null for Uri.parse, and the drawee view loads the image from
        // the resulting Uri.
        holder.item_image.setImageURI(Uri.parse(contentinfolist.contentimageurl));
        holder.item_title.setText(contentinfolist.contentname);
        holder.item_title2.setText(contentinfolist.contentdec);


        // The handler is replaced on each bind so that a recycled row reports its current entry
        // and position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setListener must have been called first, because the listener is used without a
                // null check.
                listener.onItemClick(contentinfolist, position);
            }
        });


    }

    /**
     * Copies the text view's current width onto the other view's layout params, and getWidth
     * returns 0 if the text view has not been laid out yet.
     */
    private void getViewWidthAndHeight(TextView tv_view, View lien_view) {
        int width = tv_view.getWidth();
        ViewGroup.LayoutParams layoutParams1 = lien_view.getLayoutParams();
        layoutParams1.width = width;
        lien_view.setLayoutParams(layoutParams1);

    }

    OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Looks up the row's child views once per inflated row, so binds avoid repeated findViewById
     * calls.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView item_image;
        TextView item_title;
        TextView item_title2;
        TextView ad_date;
        TextView ad_flag;
        RelativeLayout app_message_container;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            item_image = (SimpleDraweeView) itemView.findViewById(R.id.item_image);
            item_title = (TextView) itemView.findViewById(R.id.item_title);
            item_title2 = (TextView) itemView.findViewById(R.id.item_title2);

            ad_date = (TextView) itemView.findViewById(R.id.ad_date);
            ad_flag = (TextView) itemView.findViewById(R.id.ad_flag);
            app_message_container = (RelativeLayout) itemView.findViewById(R.id.app_message_container);
        }
    }


}

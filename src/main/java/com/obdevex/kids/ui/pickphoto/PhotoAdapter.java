/*
 * Binds media entries to the photo picker's grid cells. Each cell loads the entry's uri through
 * BitmapUtil at a fixed square size, and shows a video badge when the entry has a thumb path. The
 * base SimpleAdapter owns the data list and calls createViewHolder and bindViewHolder. ViewHolder
 * keeps the two views found in item_pick_photo, so binding does no view lookup.
 */
package com.obdevex.kids.ui.pickphoto;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obdevex.kids.R;
import com.obdevex.kids.utils.BitmapUtil;
import com.obdevex.kids.utils.DensityUtil;
import com.obdevex.kids.view.SimpleAdapter;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

import cz.msebera.android.httpclient.util.TextUtils;

public class PhotoAdapter extends SimpleAdapter<VideoOrPhotoBean, PhotoAdapter.ViewHolder> {

    /**
     * Decode width and height in pixels. It is worked out once from 40dp, so every cell asks for
     * the same small square bitmap.
     */
    private final int size;

    public PhotoAdapter(LayoutInflater inflater) {
        super(inflater);
        size = DensityUtil.dip2px(inflater.getContext(), 40.0F);
    }

    @Override
    protected ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_pick_photo, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindViewHolder(VideoOrPhotoBean item, ViewHolder viewHolder, int position) {
        // The view's current controller is handed to the loader together with the uri and the
        // square size.
        DraweeController controller = BitmapUtil.loadFixedSizeBitmap(item.uri,
                size, size, viewHolder.draweeView.getController());
        viewHolder.draweeView.setController(controller);
        // Both branches set visibility because a recycled holder keeps the badge state of the item
        // it showed before. The capture tile has no thumb path, so it never shows the badge.
        if (TextUtils.isEmpty(item.getThumbPath())) {
            viewHolder.videoIcon.setVisibility(View.GONE);
        } else {
            viewHolder.videoIcon.setVisibility(View.VISIBLE);
        }
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView draweeView;

        public ImageView videoIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            draweeView = (SimpleDraweeView) itemView.findViewById(R.id.image_iv);
            videoIcon = (ImageView) itemView.findViewById(R.id.video_icon);
        }
    }
}

package com.obdevex.kids.ui.publish;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.obdevex.kids.R;
import com.obdevex.kids.entities.GrowUpImage;
import com.obdevex.kids.logic.MessageEventHandler;
import com.obdevex.kids.utils.BitmapUtil;
import com.obdevex.kids.utils.DensityUtil;
import com.obdevex.kids.utils.ImageUris;
import com.obdevex.kids.view.SimpleAdapter;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 可选的图片：点图片看大图，勾选框选中或取消
 */
public class ImageAdapter extends SimpleAdapter<GrowUpImage, ImageAdapter.ViewHolder> {

    public interface Listener {
        /**
         * 返回 false 时不让选中（已经选满）
         */
        boolean onCheckedChanged(GrowUpImage growUpImage);
    }

    private final Listener listener;
    private final int size;

    public ImageAdapter(LayoutInflater inflater, Listener listener) {
        super(inflater);
        this.listener = listener;
        size = DensityUtil.dip2px(inflater.getContext(), 80);
    }

    @Override
    protected ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_grow_up_image, parent, false));
    }

    @Override
    protected void bindViewHolder(final GrowUpImage item, ViewHolder holder, int position) {
        holder.image_iv.setController(BitmapUtil.loadFixedSizeBitmap(ImageUris.getFileUri(item.path), size, size, holder.image_iv.getController()));
        holder.image_iv.setOnClickListener(new MessageEventHandler.ImageClickListenerWrapper(item));
        holder.check_box.setOnCheckedChangeListener(null);
        holder.check_box.setChecked(item.isChecked);
        holder.check_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                item.isChecked = isChecked;
                if (!listener.onCheckedChanged(item)) {
                    buttonView.setChecked(false);
                }
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final SimpleDraweeView image_iv;
        public final CheckBox check_box;

        public ViewHolder(View itemView) {
            super(itemView);
            image_iv = (SimpleDraweeView) itemView.findViewById(R.id.image_iv);
            check_box = (CheckBox) itemView.findViewById(R.id.check_box);
        }
    }
}

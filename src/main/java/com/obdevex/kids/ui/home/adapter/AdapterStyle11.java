/*
 * Binds entries into rows of R.layout.item_style11, filling two text lines from contentname and
 * contentdec and a remote image from contentimageurl. A tap on the whole row is forwarded, with
 * its bind-time position, to the listener given through setListener.
 */
package com.obdevex.kids.ui.home.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdevex.kids.R;
import com.obdevex.kids.network.response.ModelDataAdResult;
import com.obdevex.kids.ui.home.OnItemClickListener;
import com.obdevex.kids.view.SimpleAdapter;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 样式11
 */
public class AdapterStyle11 extends SimpleAdapter<ModelDataAdResult.Contentinfolist, AdapterStyle11.ViewHolder> {
    Context context;

    public AdapterStyle11(LayoutInflater inflater, Context context) {
        super(inflater);
        this.context = context;
    }

    @Override
    protected ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_style11, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindViewHolder(ModelDataAdResult.Contentinfolist contentinfolist, ViewHolder holder, int position) {
        // The click handler is replaced on each bind, so a recycled row reports its new entry and
        // position instead of the ones it last showed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(contentinfolist, position);
            }
        });

        holder.title1.setText(contentinfolist.contentname);
        holder.title2.setText(contentinfolist.contentdec);
        // contentimageurl must be non-null for Uri.parse.
        holder.itemStyle0Image.setImageURI(Uri.parse(contentinfolist.contentimageurl));
    }

    OnItemClickListener listener;

    /**
     * Call this before rows can be tapped, because onClick uses the listener without checking it.
     */
    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Finds the row's views once when the row is inflated.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView itemStyle0Image;
        private TextView title1;
        private TextView title2;
        private TextView playBtn;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            itemStyle0Image = (SimpleDraweeView) itemView.findViewById(R.id.item_style0_image);
            title1 = (TextView) itemView.findViewById(R.id.title1);
            title2 = (TextView) itemView.findViewById(R.id.title2);
            playBtn = (TextView) itemView.findViewById(R.id.play_btn);
        }
    }
}

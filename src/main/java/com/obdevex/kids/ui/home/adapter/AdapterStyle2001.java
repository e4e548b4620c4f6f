/*
 * Binds entries into rows of R.layout.item_style2001, showing an icon from contentimageurl and the
 * contentname. It reads no resources, so it needs no Context. Clicks are taken on the inner
 * content_container rather than the whole row and then go to the listener.
 */
package com.obdevex.kids.ui.home.adapter;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdevex.kids.R;
import com.obdevex.kids.network.response.ModelDataAdResult;
import com.obdevex.kids.ui.home.OnItemClickListener;
import com.obdevex.kids.view.SimpleAdapter;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 样式2001
 */
public class AdapterStyle2001 extends SimpleAdapter<ModelDataAdResult.Contentinfolist, AdapterStyle2001.ViewHolder> {


    /**
     * Only the inflater is passed on, through the superclass, for use in createViewHolder.
     */
    public AdapterStyle2001(LayoutInflater inflater) {
        super(inflater);

    }

    @Override
    protected ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_style2001, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindViewHolder(ModelDataAdResult.Contentinfolist contentinfolist, ViewHolder holder, int position) {
        holder.content_icon.setImageURI(Uri.parse(contentinfolist.contentimageurl));
        holder.content_name.setText(contentinfolist.contentname);

        // Only taps inside content_container reach the listener, and the rest of the row does
        // nothing. The handler is rebound on each bind so it carries the current entry and
        // position.
        holder.content_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(contentinfolist, position);
            }
        });

    }

    OnItemClickListener listener;

    /**
     * Must be called before any tap on content_container, because onClick uses the listener
     * without a null check.
     */
    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Finds the icon, name and container views once per inflated row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView content_icon;
        private TextView content_name;
        private LinearLayout content_container;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            content_icon = (SimpleDraweeView) itemView.findViewById(R.id.content_icon);
            content_name = (TextView) itemView.findViewById(R.id.content_name);
            content_container = (LinearLayout) itemView.findViewById(R.id.content_container);
        }
    }
}

/*
 * Binds audio entries into rows of R.layout.item_style1 and tracks which row is playing. Each bind
 * reads the entry's isPlaying flag together with the static DearFragment2.currentModuleId and
 * AutoFragment.PLAY_STATE, so a row shows the playing look only when this adapter's moduleId is
 * the current module. A row click first hands the entry to the listener, then rewrites isPlaying
 * across the kept list so only the clicked entry stays marked, and finally redraws every row.
 */
package com.obdevex.kids.ui.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdevex.kids.R;
import com.obdevex.kids.network.response.ModelDataAdResult;
import com.obdevex.kids.ui.home.OnItemClickListener;
import com.obdevex.kids.ui.home.fragment.AutoFragment;
import com.obdevex.kids.ui.home.fragment.DearFragment2;
import com.obdevex.kids.view.SimpleAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 样式1适配器：音频
 */
public class AdapterStyle1 extends SimpleAdapter<ModelDataAdResult.Contentinfolist, AdapterStyle1.ViewHolder> {
    Context context;
    /**
     * Keeps the list given to setData so that onClick can reset isPlaying on every entry, not just
     * the one that was clicked.
     */
    List<ModelDataAdResult.Contentinfolist> list = new ArrayList<>();

    /**
     * Compared with DearFragment2.currentModuleId on every bind, so it must be non-null because
     * equals is called on it.
     */
    public String moduleId;

    public AdapterStyle1(LayoutInflater inflater, Context context, String moduleId) {
        super(inflater);
        this.context = context;
        this.moduleId = moduleId;
    }

    @Override
    public void setData(List<ModelDataAdResult.Contentinfolist> list) {
        // The superclass receives the list first, and this class also keeps the reference for the
        // click loop.
        super.setData(list);
        this.list = list;
    }

    @Override
    protected ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_style1, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindViewHolder(ModelDataAdResult.Contentinfolist contentinfolist, ViewHolder holder, int position) {
        holder.title1.setText(contentinfolist.contentname);


        // The playing look needs both the entry flag and a module match, so an entry flagged as
        // playing renders as idle when another module is current.
        if (contentinfolist.isPlaying && moduleId.equals(DearFragment2.currentModuleId)) {
            holder.contentTypeIcon1.setImageResource(R.drawable.audio_playing);
            holder.title1.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            holder.duration1.setVisibility(View.GONE);
            // The animation is loaded each time, but the player state below decides whether it
            // stays shown.
            holder.gif_image.setVisibility(View.VISIBLE);
            try {
                GifDrawable gifDrawable = new GifDrawable(context.getResources(), R.drawable.audio_isplaying);
                holder.gif_image.setImageDrawable(gifDrawable);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Only PLAYER_START keeps the animation visible, so a paused row keeps the playing
            // icon and color without it.
            if (AutoFragment.PLAY_STATE == AutoFragment.PLAYER_START) {
                holder.gif_image.setVisibility(View.VISIBLE);
            } else {
                holder.gif_image.setVisibility(View.GONE);
            }
        } else {
            // Every view the playing branch changed is reset here, because a recycled holder may
            // last have been bound as the playing row.
            holder.contentTypeIcon1.setImageResource(R.drawable.audio_gray);
            holder.title1.setTextColor(context.getResources().getColor(R.color.darkGray));
            holder.duration1.setVisibility(View.VISIBLE);
            holder.duration1.setText(contentinfolist.duration + "");

            holder.gif_image.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured at bind time.
                listener.onItemClick(contentinfolist, position);

                // Example: with three entries and position 1 clicked, the flags become false,
                // true, false.
                for (int i = 0; i < list.size(); i++) {
                    if (i == position) {
                        list.get(i).isPlaying = true;
                    } else {
                        list.get(i).isPlaying = false;
                    }
                }
                // A full refresh is needed so that the previously playing row also rebinds to its
                // idle look.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Must be set before any row is clicked, because onClick calls it without a null check.
     */
    OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView contentTypeIcon1;
        private TextView title1;
        private TextView duration1;
        private GifImageView gif_image;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            contentTypeIcon1 = (ImageView) itemView.findViewById(R.id.content_type_icon1);
            title1 = (TextView) itemView.findViewById(R.id.title1);
            duration1 = (TextView) itemView.findViewById(R.id.duration1);
            gif_image = (GifImageView) itemView.findViewById(R.id.gif_image);
        }
    }
}

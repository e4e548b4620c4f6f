/*
 * Binds browsing-history entries to RecyclerView rows, choosing one of four layouts from each
 * entry's contenttype string: video, audio, text-and-picture, or a "no more" footer. Each content
 * row shows the title, description, a type icon, a click count and a relative browse time. Tapping
 * a row raises its local click count, redraws the list and forwards the entry and its position to
 * the ClickListener.
 */
package com.obdevex.kids.ui.history;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdevex.kids.R;
import com.obdevex.kids.network.response.BrowserHistoryResult;
import com.obdevex.kids.utils.TimeUtil;
import com.obdevex.kids.view.SimpleAdapter;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class ScanHistoryAdapter extends SimpleAdapter<BrowserHistoryResult.Result, RecyclerView.ViewHolder> {

    /**
     * Holds the same list given to setData, so view-type lookups and getData see the caller's
     * entries; it starts empty.
     */
    List<BrowserHistoryResult.Result> list = new ArrayList<>();
    /**
     * View type ids; 4 marks footer entries whose contenttype is "-1".
     */
    private static int TYPE_VIDEO = 1;
    private static int TYPE_AUDIO = 2;
    private static int TYPE_GRAPHIC = 3;
    private static int TYPE_NO_LOAD_MORE = 4;
    /**
     * Has to be set before any content row is tapped, because the click handler calls it without a
     * check.
     */
    ClickListener listener;

    public ScanHistoryAdapter(LayoutInflater inflater) {
        super(inflater);
    }

    @Override
    public void setData(List<BrowserHistoryResult.Result> list) {
        super.setData(list);
        // The adapter keeps its own reference so getItemViewType can index into the list by
        // position.
        this.list = list;
    }

    public List<BrowserHistoryResult.Result> getData() {
        return list;
    }

    @Override
    public int getItemViewType(int position) {
        // "2" maps to video, "1" to audio, "0" to text-and-picture, and "-1" to the footer; any
        // other string falls back to the superclass type. Every entry needs a non-null
        // contenttype.
        if (list.get(position).contenttype.equals("2")) {
            return TYPE_VIDEO;
        } else if (list.get(position).contenttype.equals("1")) {
            return TYPE_AUDIO;
        } else if (list.get(position).contenttype.equals("0")) {
            return TYPE_GRAPHIC;
        } else if (list.get(position).contenttype.equals("-1")) {
            return TYPE_NO_LOAD_MORE;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        if (viewType == TYPE_VIDEO) {
            View view = inflater.inflate(R.layout.item_bro_his_video, parent, false);
            return new VideoViewHolder(view);
        } else if (viewType == TYPE_AUDIO) {
            View view = inflater.inflate(R.layout.item_bro_his_audio, parent, false);
            return new AudioViewHolder(view);
        } else if (viewType == TYPE_GRAPHIC) {
            View view = inflater.inflate(R.layout.item_bro_his_graphic, parent, false);
            return new GraphicViewHolder(view);
        } else if (viewType == TYPE_NO_LOAD_MORE) {
            View view = inflater.inflate(R.layout.no_more_layout, parent, false);
            return new NoLoadMoreHolder(view);
        }
        // Only the four ids above get a holder; any other viewType returns null.
        return null;
    }

    @Override
    protected void bindViewHolder(final BrowserHistoryResult.Result result, RecyclerView.ViewHolder holder, final int position) {
        // Footer rows get no click handler, so only content rows count clicks.
        if (!(holder instanceof NoLoadMoreHolder)) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The count rises locally before the listener runs, and notifyDataSetChanged
                    // rebinds every row so the text updates at once. For example, a video at 41
                    // shows "42人收看" after one tap.
                    result.allclicknum++;
                    notifyDataSetChanged();
                    // position is the one captured when the row was bound.
                    listener.onClick(result, position);
                }
            });
        }

        if (holder instanceof VideoViewHolder) {
            VideoViewHolder videoViewHolder = (VideoViewHolder) holder;

            // The image address is parsed into a Uri for the Fresco view.
            videoViewHolder.item_image.setImageURI(Uri.parse(result.contentimageurl));
            videoViewHolder.item_title.setText(result.contentname);
            videoViewHolder.item_desc.setText(result.contentdec);
            videoViewHolder.item_icon.setImageResource(R.drawable.video_gray);
            videoViewHolder.item_click_num.setText(result.allclicknum + "人收看");
            // browsetime is rendered as relative text by TimeUtil.getTimeLine.
            videoViewHolder.item_date.setText(TimeUtil.getTimeLine(result.browsetime));

        } else if (holder instanceof AudioViewHolder) {
            AudioViewHolder audioViewHolder = (AudioViewHolder) holder;

            audioViewHolder.item_image.setImageURI(Uri.parse(result.contentimageurl));
            audioViewHolder.item_title.setText(result.contentname);
            audioViewHolder.item_desc.setText(result.contentdec);
            audioViewHolder.item_icon.setImageResource(R.drawable.audio_gray);
            audioViewHolder.item_click_num.setText(result.allclicknum + "人收听");
            audioViewHolder.item_date.setText(TimeUtil.getTimeLine(result.browsetime));

        } else if (holder instanceof GraphicViewHolder) {
            // Text-and-picture rows have no image view, so only text and the icon are set.
            GraphicViewHolder graphicViewHolder = (GraphicViewHolder) holder;

            graphicViewHolder.item_title.setText(result.contentname);
            graphicViewHolder.item_desc.setText(result.contentdec);
            graphicViewHolder.item_icon.setImageResource(R.drawable.text_icon_gray);
            graphicViewHolder.item_click_num.setText(result.allclicknum + "人浏览");
            graphicViewHolder.item_date.setText(TimeUtil.getTimeLine(result.browsetime));

        }
    }

    public void setClickListener(ClickListener listener) {
        this.listener = listener;
    }

    interface ClickListener {
        void onClick(BrowserHistoryResult.Result result, int position);
    }

    /**
     * Each holder looks up its child views once by id. The three content layouts share ids, but
     * only video and audio rows carry item_image.
     */
    class VideoViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView item_image;
        TextView item_title;
        TextView item_desc;
        ImageView item_icon;
        TextView item_click_num;
        TextView item_date;

        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            item_image = itemView.findViewById(R.id.item_image);
            item_title = itemView.findViewById(R.id.item_title);
            item_desc = itemView.findViewById(R.id.item_desc);
            item_icon = itemView.findViewById(R.id.item_icon);
            item_click_num = itemView.findViewById(R.id.item_click_num);
            item_date = itemView.findViewById(R.id.item_date);
        }
    }

    class AudioViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView item_image;
        TextView item_title;
        TextView item_desc;
        ImageView item_icon;
        TextView item_click_num;
        TextView item_date;

        public AudioViewHolder(@NonNull View itemView) {
            super(itemView);
            item_image = itemView.findViewById(R.id.item_image);
            item_title = itemView.findViewById(R.id.item_title);
            item_desc = itemView.findViewById(R.id.item_desc);
            item_icon = itemView.findViewById(R.id.item_icon);
            item_click_num = itemView.findViewById(R.id.item_click_num);
            item_date = itemView.findViewById(R.id.item_date);
        }
    }

    class GraphicViewHolder extends RecyclerView.ViewHolder {
        TextView item_title;
        TextView item_desc;
        ImageView item_icon;
        TextView item_click_num;
        TextView item_date;

        public GraphicViewHolder(@NonNull View itemView) {
            super(itemView);
            item_title = itemView.findViewById(R.id.item_title);
            item_desc = itemView.findViewById(R.id.item_desc);
            item_icon = itemView.findViewById(R.id.item_icon);
            item_click_num = itemView.findViewById(R.id.item_click_num);
            item_date = itemView.findViewById(R.id.item_date);
        }
    }

    /**
     * The footer layout is static, so this holder stores nothing and binding skips it.
     */
    class NoLoadMoreHolder extends RecyclerView.ViewHolder {

        public NoLoadMoreHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

}

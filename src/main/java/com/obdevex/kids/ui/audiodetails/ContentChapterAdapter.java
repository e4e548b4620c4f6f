package com.obdevex.kids.ui.audiodetails;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdevex.kids.R;
import com.obdevex.kids.network.response.QueryContentChapterInfoResult;
import com.obdevex.kids.view.SimpleAdapter;

import java.util.List;
import java.util.Locale;

/**
 * 章节列表：名称、时长，内容类型的图标（0 图文，1 音频，2 视频），
 * 没买的内容标出每章免费还是付费；正在播放的章节用播放图标标出
 */
public class ContentChapterAdapter extends SimpleAdapter<QueryContentChapterInfoResult.Data, ContentChapterAdapter.ViewHolder> {

    private final Context context;
    private String contentType;
    /**
     * 内容是否已购买（ifbuy）：1 已购买
     */
    private int freeType;

    public ContentChapterAdapter(LayoutInflater inflater, Context context) {
        super(inflater);
        this.context = context;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
        notifyDataSetChanged();
    }

    public void setFreeType(int freeType) {
        this.freeType = freeType;
        notifyDataSetChanged();
    }

    public List<QueryContentChapterInfoResult.Data> getData() {
        return list;
    }

    @Override
    protected ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_content_chapter, parent, false));
    }

    @Override
    protected void bindViewHolder(final QueryContentChapterInfoResult.Data data, ViewHolder holder, final int position) {
        holder.chapter_name.setText(data.chaptername);
        // duration 是毫秒：90000 显示 01:30
        long seconds = data.duration / 1000;
        holder.chapter_duration.setText(String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60));

        if (data.isPlay) {
            holder.chapter_type_icon.setImageResource(R.drawable.audio_playing);
        } else if ("2".equals(contentType)) {
            holder.chapter_type_icon.setImageResource(R.drawable.video_gray);
        } else if ("0".equals(contentType)) {
            holder.chapter_type_icon.setImageResource(R.drawable.text_icon_gray);
        } else {
            holder.chapter_type_icon.setImageResource(R.drawable.audio_gray);
        }

        if (freeType == 1) {
            holder.chapter_free.setVisibility(View.GONE);
        } else {
            holder.chapter_free.setVisibility(View.VISIBLE);
            holder.chapter_free.setText(data.free == 1 ? R.string.free : R.string.payment);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chapterItemClickListener != null) {
                    chapterItemClickListener.onChapterItemClick(data, position);
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView chapter_type_icon;
        TextView chapter_name;
        TextView chapter_duration;
        TextView chapter_free;

        ViewHolder(View itemView) {
            super(itemView);
            chapter_type_icon = itemView.findViewById(R.id.chapter_type_icon);
            chapter_name = itemView.findViewById(R.id.chapter_name);
            chapter_duration = itemView.findViewById(R.id.chapter_duration);
            chapter_free = itemView.findViewById(R.id.chapter_free);
        }
    }

    private ChapterItemClickListener chapterItemClickListener;

    public void setOnChapterItemClickListener(ChapterItemClickListener chapterItemClickListener) {
        this.chapterItemClickListener = chapterItemClickListener;
    }

    public interface ChapterItemClickListener {
        void onChapterItemClick(QueryContentChapterInfoResult.Data data, int position);
    }
}

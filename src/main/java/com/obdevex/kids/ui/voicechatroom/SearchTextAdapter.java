package com.obdevex.kids.ui.voicechatroom;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdevex.kids.entities.SearchText;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天室搜索历史，点一条再搜一次
 */
public class SearchTextAdapter extends RecyclerView.Adapter<SearchTextAdapter.Holder> {
    private final LayoutInflater inflater;
    private List<SearchText> list = new ArrayList<>();
    private OnItemClickListener listener;

    public SearchTextAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    public void setData(List<SearchText> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(inflater.inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final SearchText search = list.get(position);
        holder.text.setText(search.getSearchtext());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.OnItemClick(search);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView text;

        Holder(View itemView) {
            super(itemView);
            text = itemView.findViewById(android.R.id.text1);
        }
    }

    public interface OnItemClickListener {
        void OnItemClick(SearchText search);
    }
}

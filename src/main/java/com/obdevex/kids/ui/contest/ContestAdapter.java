package com.obdevex.kids.ui.contest;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdevex.kids.network.response.QueryGameBSResult;
import com.obdevex.kids.view.SimpleAdapter;

/**
 * 往期比赛：哪一期、自己孩子的名次和步数；点一期看它的排名
 */
public class ContestAdapter extends SimpleAdapter<QueryGameBSResult.Result, ContestAdapter.ViewHolder> {

    private Listener listener;

    public ContestAdapter(LayoutInflater inflater) {
        super(inflater);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    protected void bindViewHolder(final QueryGameBSResult.Result result, ViewHolder holder, int position) {
        holder.text1.setText(title(result));
        holder.text2.setText("");
        if (result.gameinfoList != null) {
            for (QueryGameBSResult.GameInfo info : result.gameinfoList) {
                if (info.ifoneself == 1) {
                    holder.text2.setText(info.name + " 第" + info.order + "名 " + info.countstep + "步");
                }
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(result);
                }
            }
        });
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" 开始的一期记为 "M月赛事 yyyy-MM-dd"
     */
    public static String title(QueryGameBSResult.Result result) {
        String day = result.begintime == null ? "" : result.begintime.split(" ")[0];
        String[] parts = day.split("-");
        return parts.length < 3 ? day : Integer.parseInt(parts[1]) + "月赛事 " + day;
    }

    public interface Listener {
        void onClick(QueryGameBSResult.Result result);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView text1;
        TextView text2;

        ViewHolder(View itemView) {
            super(itemView);
            text1 = (TextView) itemView.findViewById(android.R.id.text1);
            text2 = (TextView) itemView.findViewById(android.R.id.text2);
        }
    }
}

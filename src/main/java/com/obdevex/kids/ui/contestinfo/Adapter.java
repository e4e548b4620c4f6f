package com.obdevex.kids.ui.contestinfo;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdevex.kids.network.response.QueryGameBSResult;
import com.obdevex.kids.view.SimpleAdapter;

/**
 * 一期比赛的排名：名次、名字、步数
 */
public class Adapter extends SimpleAdapter<QueryGameBSResult.GameInfo, Adapter.ViewHolder> {

    public Adapter(LayoutInflater inflater) {
        super(inflater);
    }

    @Override
    protected ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    protected void bindViewHolder(QueryGameBSResult.GameInfo info, ViewHolder holder, int position) {
        holder.text1.setText("第" + info.order + "名 " + info.name);
        holder.text2.setText(info.countstep + "步");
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

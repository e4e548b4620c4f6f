package com.obdevex.kids.ui.score;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdevex.kids.R;
import com.obdevex.kids.network.response.ActiveScoreTaskResult;
import com.obdevex.kids.view.SimpleAdapter;

/**
 * 积分任务列表：任务名、进度、积分和状态（去完成、已完成、已领取、已过期）
 */
public class ScoreTaskAdapter2 extends SimpleAdapter<ActiveScoreTaskResult.TaskResult, ScoreTaskAdapter2.ViewHolder> {

    private OnItemClickListener onItemClickListener;

    public ScoreTaskAdapter2(LayoutInflater inflater) {
        super(inflater);
    }

    @Override
    protected ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_score_task, parent, false));
    }

    @Override
    protected void bindViewHolder(final ActiveScoreTaskResult.TaskResult item, ViewHolder holder, final int position) {
        holder.name_tv.setText(item.taskname);
        holder.desc_tv.setText(holder.itemView.getContext().getString(R.string.score_task_desc, item.maxcredits, item.nownum, item.maxcountnum));
        String[] states = holder.itemView.getContext().getResources().getStringArray(R.array.score_task_states);
        holder.state_tv.setText(item.state < states.length ? states[item.state] : "");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClick(item, position);
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name_tv;
        TextView desc_tv;
        TextView state_tv;

        ViewHolder(View itemView) {
            super(itemView);
            name_tv = (TextView) itemView.findViewById(R.id.name_tv);
            desc_tv = (TextView) itemView.findViewById(R.id.desc_tv);
            state_tv = (TextView) itemView.findViewById(R.id.state_tv);
        }
    }

    public interface OnItemClickListener {
        void OnItemClick(ActiveScoreTaskResult.TaskResult taskResult, int position);
    }
}

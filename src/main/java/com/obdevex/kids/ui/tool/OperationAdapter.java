package com.obdevex.kids.ui.tool;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdevex.kids.R;
import com.obdevex.kids.entities.Operation;
import com.obdevex.kids.view.SimpleAdapter;

/**
 * 手表设置的功能格子：图标和名字
 */
public class OperationAdapter extends SimpleAdapter<Operation, OperationAdapter.ViewHolder> {

    public OperationAdapter(LayoutInflater inflater) {
        super(inflater);
    }

    public Operation getDateAt(int position) {
        return list.get(position);
    }

    @Override
    protected ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_operation, parent, false));
    }

    @Override
    protected void bindViewHolder(Operation item, ViewHolder holder, int position) {
        holder.operation_iv.setImageResource(item.img);
        holder.operation_tv.setText(item.text);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView operation_iv;
        TextView operation_tv;

        ViewHolder(View itemView) {
            super(itemView);
            operation_iv = (ImageView) itemView.findViewById(R.id.operation_iv);
            operation_tv = (TextView) itemView.findViewById(R.id.operation_tv);
        }
    }
}

package com.obdevex.kids.ui.home;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdevex.kids.R;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.view.SimpleAdapter;

/**
 * 邀请家人时选择手表
 */
public class InviteAdapter extends SimpleAdapter<Terminal, InviteAdapter.ViewHolder> {

    public InviteAdapter(LayoutInflater inflater) {
        super(inflater);
    }

    @Override
    protected ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_invite, parent, false));
    }

    @Override
    protected void bindViewHolder(Terminal terminal, ViewHolder holder, int position) {
        holder.icon.setImageURI(terminal.icon);
        holder.name.setText(terminal.name);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView icon;
        TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            icon = (SimpleDraweeView) itemView.findViewById(R.id.icon);
            name = (TextView) itemView.findViewById(R.id.name);
        }
    }
}

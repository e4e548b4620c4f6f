/*
 * Shows a group's guardians as RecyclerView tiles built from QueryGroupInfoResult.Data items.
 * SimpleAdapter holds the list and calls createViewHolder and bindViewHolder. bindViewHolder picks
 * one of four looks by openuserid: "@1" is an add tile, "@2" is a delete tile, "@0" is an entry
 * with its own icon, a border and a watch tag, and any other value is a guardian whose icon comes
 * from Controller.getUserIcon.
 */
package com.obdevex.kids.ui.groupchatsettings;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdevex.kids.R;
import com.obdevex.kids.logic.Controller;
import com.obdevex.kids.network.response.QueryGroupInfoResult;
import com.obdevex.kids.utils.ImageUris;
import com.obdevex.kids.view.SimpleAdapter;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 家长的适配器
 *
 */

public class GuardiansAdapter extends SimpleAdapter<QueryGroupInfoResult.Data, GuardiansAdapter.ViewHolder> {
    public GuardiansAdapter(LayoutInflater inflater) {
        super(inflater);
    }

    public GuardiansAdapter(LayoutInflater inflater, List<QueryGroupInfoResult.Data> list) {
        super(inflater, list);
    }

    /**
     * Reads the backing list directly, so position must be within it, or List.get throws
     * IndexOutOfBoundsException.
     */
    public QueryGroupInfoResult.Data getData(int position) {
        return list.get(position);
    }

    @Override
    protected ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_guardians, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindViewHolder(QueryGroupInfoResult.Data data, ViewHolder holder, int position) {
        // Calling equals on the literal means a null openuserid falls through to the final branch
        // instead of throwing.
        if ("@1".equals(data.openuserid)) {
            holder.name_tv.setText(R.string.add);
            holder.name_tv.setTextColor(holder.name_tv.getResources().getColor(R.color.text));
            holder.icon_iv.setImageURI(ImageUris.getResUri(R.drawable.icon_add_guardian));
            // Every branch sets all four views because holders are recycled. If a branch skipped
            // the border or tag, a holder last used for an "@0" row would still show them.
            holder.border_view.setBackground(null);
            holder.tag_iv.setImageDrawable(null);
        } else if ("@2".equals(data.openuserid)) {
            holder.name_tv.setText(R.string.delete);
            holder.name_tv.setTextColor(holder.name_tv.getResources().getColor(R.color.text));
            holder.icon_iv.setImageURI(ImageUris.getResUri(R.drawable.icon_delete_guardian));
            holder.border_view.setBackground(null);
            holder.tag_iv.setImageDrawable(null);
        } else if ("@0".equals(data.openuserid)) {
            holder.name_tv.setText(data.relation);
            holder.name_tv.setTextColor(holder.name_tv.getResources().getColor(R.color.black));
            // "@0" entries use data.icon as given, while ordinary guardians get their icon from
            // Controller.getUserIcon.
            holder.icon_iv.setImageURI(data.icon);
            holder.border_view.setBackgroundResource(R.drawable.relationteambg);
            holder.tag_iv.setImageResource(R.drawable.icon_watch_s);
        } else {
            holder.name_tv.setText(data.relation);
            holder.name_tv.setTextColor(holder.name_tv.getResources().getColor(R.color.black));
            holder.icon_iv.setImageURI(Controller.getUserIcon(data));
            holder.border_view.setBackground(null);
            holder.tag_iv.setImageDrawable(null);
        }

    }


    /**
     * Holds the four views from item_guardians, looked up once per inflated item and reused on
     * each bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final SimpleDraweeView icon_iv;
        public final TextView name_tv;
        public final View border_view;
        public final ImageView tag_iv;

        public ViewHolder(View itemView) {
            super(itemView);
            icon_iv = (SimpleDraweeView) itemView.findViewById(R.id.icon);
            name_tv = (TextView) itemView.findViewById(R.id.name);
            border_view = itemView.findViewById(R.id.border_view);
            tag_iv = (ImageView) itemView.findViewById(R.id.tag_iv);
        }
    }


}

/*
 * Binds health menu items into rows showing an image, a name and a view count, and passes a tapped
 * row's item and bound position to one listener. A row is inflated once in createViewHolder with
 * its children found in ViewHolder, then refilled by bindViewHolder. Unlike the knowledge list,
 * these rows have no header line whose visibility depends on position.
 */
package com.obdevex.kids.ui.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdevex.kids.R;
import com.obdevex.kids.network.response.DearDataResult;
import com.obdevex.kids.view.SimpleAdapter;
import com.facebook.drawee.view.SimpleDraweeView;

public class DearDataMenuAdapter extends SimpleAdapter<DearDataResult
        .HealthMenuList, DearDataMenuAdapter.ViewHolder> {

    public DearDataMenuAdapter(LayoutInflater listContainer) {
        super(listContainer);
    }

    @Override
    protected ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int
            viewType) {
        View view = inflater.inflate(R.layout.item_dear_fragment_menu, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    protected void bindViewHolder(final DearDataResult.HealthMenuList healthMenuList, ViewHolder holder, final int position) {
        holder.item_image.setImageURI(healthMenuList.productimageurl);
        holder.item_title.setText(healthMenuList.productname);
        // The count is concatenated with a fixed suffix, so a clicknum of 3 is shown as "3人浏览".
        holder.brought_times.setText(healthMenuList.clicknum + "人浏览");

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setOnItemClickListener must be called before any row is tapped; the item and
                // position are the ones captured at bind time, not looked up again on click.
                onItemClickListener.OnItemClick(healthMenuList,position);
            }
        });

    }

    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener{
        void OnItemClick(DearDataResult.HealthMenuList result, int position);
    }

    /**
     * Caches the image and two text views, found once when the row is inflated.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        SimpleDraweeView item_image;
        TextView item_title;
        TextView brought_times;

        public ViewHolder(View itemView) {
            super(itemView);
            item_image = (SimpleDraweeView) itemView.findViewById(R.id.item_image);
            item_title = (TextView) itemView.findViewById(R.id.item_title);
            brought_times = (TextView) itemView.findViewById(R.id.brought_times);
        }
    }
}

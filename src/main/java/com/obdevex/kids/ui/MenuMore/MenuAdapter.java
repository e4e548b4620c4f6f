package com.obdevex.kids.ui.MenuMore;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdevex.kids.R;
import com.obdevex.kids.network.response.MenuListResult;
import com.obdevex.kids.view.SimpleAdapter;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 健康食谱的格子：图片、名称、浏览人数，和亲子页的食谱栏目一样
 */
public class MenuAdapter extends SimpleAdapter<MenuListResult.FoodMenu, MenuAdapter.ViewHolder> {

    private OnItemClickListener onItemClickListener;

    public MenuAdapter(LayoutInflater inflater) {
        super(inflater);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    protected ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_dear_fragment_menu, parent, false));
    }

    @Override
    protected void bindViewHolder(final MenuListResult.FoodMenu foodMenu, ViewHolder holder, final int position) {
        holder.item_image.setImageURI(foodMenu.productimageurl);
        holder.item_title.setText(foodMenu.productname);
        holder.brought_times.setText(foodMenu.clicknum + "人浏览");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.OnItemClick(foodMenu, position);
            }
        });
    }

    public interface OnItemClickListener {
        void OnItemClick(MenuListResult.FoodMenu foodMenu, int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView item_image;
        TextView item_title;
        TextView brought_times;

        ViewHolder(View itemView) {
            super(itemView);
            item_image = (SimpleDraweeView) itemView.findViewById(R.id.item_image);
            item_title = (TextView) itemView.findViewById(R.id.item_title);
            brought_times = (TextView) itemView.findViewById(R.id.brought_times);
        }
    }
}

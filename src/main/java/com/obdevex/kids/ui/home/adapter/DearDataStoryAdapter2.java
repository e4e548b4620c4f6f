/*
 * Shows ErTongGuShi entries in the same story card layout as the pocket story list, filling the
 * image, name and description from the product fields. The position decides the spacing and the
 * header: positions 0 to 2 hide the header space, and from position 3 on it is shown with a 15dp
 * top margin. Cards whose position divides by 3 get no left margin, while the others get 7.5dp.
 * Only position 3 draws its header line, and a tap reports the entry and its bound position to one
 * listener.
 */
package com.obdevex.kids.ui.home.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdevex.kids.R;
import com.obdevex.kids.network.response.DearDataResult;
import com.obdevex.kids.utils.DensityUtil;
import com.obdevex.kids.utils.Logger;
import com.obdevex.kids.view.SimpleAdapter;
import com.facebook.drawee.view.SimpleDraweeView;

public class DearDataStoryAdapter2 extends SimpleAdapter<DearDataResult
        .ErTongGuShi, DearDataStoryAdapter2.ViewHolder> {

    Context context;
    public DearDataStoryAdapter2(Context context,LayoutInflater listContainer) {
        super(listContainer);
        this.context = context;
    }

    @Override
    protected ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int
            viewType) {
        View view = inflater.inflate(R.layout.item_dear_fragment_story, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    protected void bindViewHolder(final DearDataResult.ErTongGuShi erTongGuShi, ViewHolder holder, final int position) {
        // productimageurl is parsed into a Uri before it is handed to the image view.
        holder.item_image.setImageURI(Uri.parse(erTongGuShi.productimageurl));
        holder.item_title.setText(erTongGuShi.productname);
        holder.item_title2.setText(erTongGuShi.productdec);

        // The copy keeps the width and height from the layout, and each branch below sets all four
        // margins, so a recycled holder never carries margins from another position.
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(holder.item_content.getLayoutParams());
        int margin7_5 = DensityUtil.dip2px(context,7.5f);

        // The header space is first made visible for every position; the else branch below hides
        // it again for positions 0 to 2, so it ends up shown only from position 3 on.
        holder.head_space_container.setVisibility(View.VISIBLE);
        if (position >=3) {
            // Position 3 makes the line VISIBLE and draws it, where DearDataStoryAdapter only
            // keeps its room as INVISIBLE; later positions remove it with GONE.
            if (position == 3) {
                Logger.i("erTongGuShi.productname="+erTongGuShi.productname);
                holder.head_space_line.setVisibility(View.VISIBLE);
            } else {
                holder.head_space_line.setVisibility(View.GONE);
            }

            // For position 6, 6 % 3 is 0, so the margins are 0 left and 15dp top; for position 5
            // they are 7.5dp left and 15dp top.
            if (position % 3 == 0) {
                rl.setMargins(0,margin7_5 * 2,0,0);
            }else {
                rl.setMargins(margin7_5,margin7_5 * 2,0,0);
            }
        }else {
            // For positions 0 to 2 there is no top margin: position 0 gets all zeros, and
            // positions 1 and 2 get only the 7.5dp left margin.
            holder.head_space_container.setVisibility(View.GONE);
            if (position % 3 == 0) {
                rl.setMargins(0,0,0,0);
            }else {
                rl.setMargins(margin7_5,0,0,0);
            }
        }
        holder.item_content.setLayoutParams(rl);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A listener must be set before the first tap; the entry and position are the ones
                // captured when this card was bound.
                onItemClickListener.OnItemClick(erTongGuShi,position);
            }
        });
    }

    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener{
        void OnItemClick(DearDataResult.ErTongGuShi result, int position);
    }

    /**
     * Caches the card body, image, name, description and header views, found once per inflated
     * card.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        RelativeLayout item_content;
        SimpleDraweeView item_image;
        TextView item_title;
        TextView item_title2;
        RelativeLayout head_space_container;
        View head_space_line;
        public ViewHolder(View itemView) {
            super(itemView);
            item_content = (RelativeLayout) itemView.findViewById(R.id.item_content);
            item_image = (SimpleDraweeView) itemView.findViewById(R.id.item_image);
            item_title = (TextView) itemView.findViewById(R.id.item_title);
            item_title2 = (TextView) itemView.findViewById(R.id.item_title2);
            head_space_container = (RelativeLayout) itemView.findViewById(R.id.head_space_container);
            head_space_line = itemView.findViewById(R.id.head_space_line);
        }
    }

}

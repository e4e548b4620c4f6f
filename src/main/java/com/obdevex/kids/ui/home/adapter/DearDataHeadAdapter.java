/*
 * Binds DearDataResult.DearHeadBean items into item_dear_fragment_head cells that show an image
 * and a name, writing log lines through Logger along the way. Each cell's tap goes to OnItemClick
 * on the listener from setOnItemClickListener, with the item and its bound position.
 */
package com.obdevex.kids.ui.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdevex.kids.R;
import com.obdevex.kids.network.response.DearDataResult;
import com.obdevex.kids.utils.Logger;
import com.obdevex.kids.view.SimpleAdapter;
import com.facebook.drawee.view.SimpleDraweeView;

public class DearDataHeadAdapter extends SimpleAdapter<DearDataResult.DearHeadBean,DearDataHeadAdapter.ViewHolder> {

    OnItemClickListener onItemClickListener;
    public DearDataHeadAdapter(LayoutInflater layoutInflater) {
        super(layoutInflater);
    }

    @Override
    protected DearDataHeadAdapter.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // Logs the current item count each time a new holder is created.
        Logger.i("DearDataHeadAdapter.getItemCount="+getItemCount());
        View view = null;
        if(getItemCount()>4){
            view = inflater.inflate(R.layout.item_dear_fragment_head,parent,false);
        }else{
            view = inflater.inflate(R.layout.item_dear_fragment_head,parent,false);
        }

        return new DearDataHeadAdapter.ViewHolder(view);
    }

    @Override
    protected void bindViewHolder(final DearDataResult.DearHeadBean dearHeadBean, final ViewHolder holder, final int position) {
        // The image URL is passed to the view as a string and is also written to the log.
        holder.item_image.setImageURI(dearHeadBean.productimageurl);
        Logger.i("dearHeadBean.productimageurl="+dearHeadBean.productimageurl);
        holder.item_name.setText(dearHeadBean.productname);

        // onItemClickListener must be set before a tap because onClick calls it directly; the
        // position reported is the one captured at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.OnItemClick(dearHeadBean,position);
            }
        });
    }
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
    public interface OnItemClickListener{
        void OnItemClick(DearDataResult.DearHeadBean dearHeadBean,int position);
    }
    /**
     * Finds the image and name views once per inflated cell.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        SimpleDraweeView item_image;
        TextView item_name;
        public ViewHolder(View itemView) {
            super(itemView);
            item_image = (SimpleDraweeView) itemView.findViewById(R.id.item_image);
            item_name = (TextView) itemView.findViewById(R.id.item_name);
        }
    }
}

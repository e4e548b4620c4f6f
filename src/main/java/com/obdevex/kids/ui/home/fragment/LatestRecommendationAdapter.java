package com.obdevex.kids.ui.home.fragment;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdevex.kids.R;
import com.obdevex.kids.network.response.QueryProductInfoResult;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 聊天页头部的“最新推荐”：横向的一排商品，点击交给 MyOnItemClickListener
 */
public class LatestRecommendationAdapter extends RecyclerView.Adapter<LatestRecommendationAdapter.ViewHolder> {

    private LayoutInflater inflater;
    private List<QueryProductInfoResult.Data> list;
    private MyOnItemClickListener myListener;

    public LatestRecommendationAdapter(LayoutInflater inflater, List<QueryProductInfoResult.Data> list) {
        this.inflater = inflater;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_latest_recommendation, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final QueryProductInfoResult.Data data = list.get(position);
        holder.item_image.setImageURI(data.productimageurl);
        holder.item_title.setText(data.productname);
        holder.item_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myListener != null) {
                    myListener.OnItemClick(data);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public void setMyListener(MyOnItemClickListener myListener) {
        this.myListener = myListener;
    }

    public interface MyOnItemClickListener {
        void OnItemClick(QueryProductInfoResult.Data data);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View item_container;
        SimpleDraweeView item_image;
        TextView item_title;

        ViewHolder(View itemView) {
            super(itemView);
            item_container = itemView.findViewById(R.id.item_container);
            item_image = itemView.findViewById(R.id.item_image);
            item_title = itemView.findViewById(R.id.item_title);
        }
    }
}

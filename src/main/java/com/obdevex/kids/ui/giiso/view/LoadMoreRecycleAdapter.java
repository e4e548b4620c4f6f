package com.obdevex.kids.ui.giiso.view;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * 分页列表的适配器：绑定到最后一项时请求下一页（OnLoadMoreListener）；子类给出条数、建 ViewHolder、绑定
 */
public abstract class LoadMoreRecycleAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private OnLoadMoreListener onLoadMoreListener;

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public abstract int getDataSize();

    public abstract VH onCreateViewHolder(ViewGroup parent);

    public abstract void onBindView(VH holder, int position);

    @Override
    public int getItemCount() {
        return getDataSize();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        onBindView(holder, position);
        if (position == getDataSize() - 1 && onLoadMoreListener != null) {
            onLoadMoreListener.onLoadMore();
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}

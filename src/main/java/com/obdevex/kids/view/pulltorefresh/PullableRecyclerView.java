package com.obdevex.kids.view.pulltorefresh;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 可放进 PullToRefreshLayout 的 RecyclerView：滚到顶可下拉，滚到底且允许加载更多时可上拉
 */
public class PullableRecyclerView extends RecyclerView implements Pullable {

    private boolean loadMoreEnable = true;

    public PullableRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 没有更多数据时关掉上拉加载
     */
    public void setLoadMoreEnable(boolean loadMoreEnable) {
        this.loadMoreEnable = loadMoreEnable;
    }

    @Override
    public boolean canPullDown() {
        return !canScrollVertically(-1);
    }

    @Override
    public boolean canPullUp() {
        return loadMoreEnable && !canScrollVertically(1);
    }
}

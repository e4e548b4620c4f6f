package com.obdevex.kids.view.pulltorefresh;

/**
 * PullToRefreshLayout 问它的内容 View：现在能否下拉刷新、能否上拉加载
 */
public interface Pullable {

    /**
     * 已滚到顶，可以下拉刷新
     */
    boolean canPullDown();

    /**
     * 已滚到底，可以上拉加载更多
     */
    boolean canPullUp();
}
